/*
 * Finds a playable video URL for a source link on a background thread and reports it as a JSON
 * string through a BilibiliCallBackListener. getPlayUrl first queries the player API at
 * api.bilibili.com and takes the first non-empty durl entry. A non-200 status, an empty body, a
 * non-zero code, a missing URL or an exception passes the same link and listener to getPlayUrlWeb,
 * which scrapes the video page instead. Both paths send a Gson-serialized map of code, msg and
 * data: code "0" with the URL in data on success, and code "1" with empty data on failure.
 * Callbacks run on the worker thread, not on the caller's thread.
 */
package com.galrera.framework.request.bilibili;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.galrera.framework.request.bilibili.bean.ResultVideoBean;
import com.galrera.framework.util.EmptyUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestBilibili {

    /**
     * Returns at once; the result arrives later through listener. The link is split on underscores
     * as page_bvid_cid_avid, and any missing part becomes an empty string.
     */
    public static void getPlayUrl(String sourceLink,BilibiliCallBackListener listener){

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Stays empty unless a durl entry yields a URL; it is checked below to choose
                    // between success and the fallback.
                    String url = "";


                    try {

                        // Starts as the failure payload and is overwritten with success values
                        // only when a URL is found.
                        Map<String,String> map = new HashMap<>();

                        map.put("code","1");
                        map.put("msg","请求失败");
                        map.put("data","");

                        // An empty link fails at once without trying the web fallback.
                        if(StringUtils.isEmpty(sourceLink)){
                            listener.fail(new Gson().toJson(map));
                            return;
                        }

                        String[] split = sourceLink.split("_");

                        if(split==null){
                            listener.fail(new Gson().toJson(map));
                            return ;
                        }

                        // Missing trailing parts default to empty; for example "3_abc_100" gives
                        // bvid abc, cid 100 and an empty avid.
                        String bvid = split.length>1?split[1]:"";
                        String cid = split.length>2?split[2]:"";
                        String avid = split.length>3?split[3]:"";
                        String address;
                        // When an avid is present, the bvid parameter is sent blank, so the lookup
                        // uses avid and cid; for example "3_abc_100_200" requests bvid empty,
                        // cid=100, avid=200. Otherwise bvid and cid are sent with an empty avid.
                        if(!StringUtils.isEmpty(avid)){
                            address = String.format("https://api.bilibili.com/x/player/playurl?bvid=%s&cid=%s&avid=%s&qn=16&type=mp4&platform=html5", "", cid,avid);
                        }else{
                            address = String.format("https://api.bilibili.com/x/player/playurl?bvid=%s&cid=%s&avid=%s&qn=16&type=mp4&platform=html5", bvid, cid,avid);
                        }


                        // The connection waits at most 15 s to connect and 10 s for each read.
                        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                        connection.setReadTimeout(10000);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.setConnectTimeout(15000);
                        connection.setRequestMethod("GET");
                        connection.connect();
                        StringBuilder result = new StringBuilder();
                        // Any status other than 200 goes to the web fallback.
                        if (connection.getResponseCode() == 200) {
                            final InputStream inputStream = connection.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                            String readLine = null;
                            // readLine drops line breaks, so the body is joined into a single line
                            // before JSON parsing.
                            while ((readLine = br.readLine()) != null) {
                                result.append(readLine);
                            }
                            String str = result.toString();
                            if (!StringUtils.isEmpty(str)) {

                                ResultVideoBean resultVideoBean = new Gson().fromJson(str, ResultVideoBean.class);

                                // Only an API code of "0" counts as success, and the code is
                                // compared as a string.
                                if (StringUtils.equals(resultVideoBean.getCode(),"0")) {

                                    Map<String,Object> data = resultVideoBean.getData();

                                    if(data!=null&&data.containsKey("durl")){
                                        // The durl entries are read as untyped maps; the first
                                        // entry with a non-empty url wins, and later entries are
                                        // ignored.
                                        List<Map> durl = (List<Map>) data.get("durl");
                                        for(Map<String,String> item:durl){
                                            if(!StringUtils.isEmpty(item.get("url"))){
                                                url = item.get("url");
                                                break;
                                            }
                                        }
                                        if(!StringUtils.isEmpty(url)){
                                            System.out.println("url = "+url);
                                            map.put("code","0");
                                            map.put("msg","请求成功");
                                            map.put("data",url);
                                            listener.success(new Gson().toJson(map));
                                        }else {
                                            getPlayUrlWeb(sourceLink,listener);
                                        }
                                    }else {
                                        getPlayUrlWeb(sourceLink,listener);
                                    }
                                } else {
                                    getPlayUrlWeb(sourceLink,listener);
                                }
                            }else {
                                getPlayUrlWeb(sourceLink,listener);
                            }

                        }else{
                            getPlayUrlWeb(sourceLink,listener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getPlayUrlWeb(sourceLink,listener);
                    }
                }
            }).start();

        }catch (Exception e){
            e.printStackTrace();
            getPlayUrlWeb(sourceLink,listener);
        }
    }

    /**
     * Fallback that scrapes the video page on a second worker thread and reports through success
     * or fail; it does not fall back any further.
     */
    private static void getPlayUrlWeb(String sourceLink,BilibiliCallBackListener listener) {

        // Built before the thread starts and captured by the runnable, so each call gets its own
        // map.
        Map<String,String> map = new HashMap<>();

        map.put("code","1");
        map.put("msg","请求失败");
        map.put("data","");

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        if(StringUtils.isEmpty(sourceLink)){
                            listener.fail(new Gson().toJson(map));
                            return;
                        }

                        String[] split = sourceLink.split("_");

                        if(split==null){
                            listener.fail(new Gson().toJson(map));
                            return ;
                        }

                        // Part 0 of the link is used as the page number and part 1 as the video
                        // id; for example "3_abc_100_200" requests /video/abc?p=3. cid and avid
                        // are not used here.
                        String param = split.length>0?split[0]:"";
                        String bvid = split.length>1?split[1]:"";


                        String address = String.format("https://www.bilibili.com/video/%s?p=%s", bvid, param);
                        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                        connection.setReadTimeout(10000);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.setConnectTimeout(15000);
                        connection.setRequestMethod("GET");
                        // Sends an iPhone Safari user-agent, which the API request above does not.
                        connection.setRequestProperty("user-agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A372 Safari/604.1");
                        connection.connect();
                        StringBuilder result = new StringBuilder();
                        if (connection.getResponseCode() == 200) {

                            final InputStream inputStream = connection.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                            String readLine = null;
                            // As in the API path, lines are joined without breaks, so the marker
                            // search below runs on one continuous string.
                            while ((readLine = br.readLine()) != null) {
                                result.append(readLine);
                            }
                            String str = result.toString();
                            if (!StringUtils.isEmpty(str)) {
                                // The URL is the text between the "readyVideoUrl: '" marker and
                                // the next "',"; an empty result counts as failure.
                                String videoUrl = EmptyUtils.substringBetween(str, "readyVideoUrl: '", "',");

                                if(StringUtils.isEmpty(videoUrl)){
                                    listener.fail(new Gson().toJson(map));
                                }else {

                                    map.put("code","0");
                                    map.put("msg","请求成功");
                                    map.put("data",videoUrl);

                                    listener.success(new Gson().toJson(map));
                                }

                            }else {
                                listener.fail(new Gson().toJson(map));
                            }
                        }else {
                            listener.fail(new Gson().toJson(map));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.fail(new Gson().toJson(map));
                    }
                }
            }).start();
        }catch (Exception e){
            // Reached only if the thread cannot be created or started.
            listener.fail(new Gson().toJson(map));
            e.printStackTrace();
        }
    }

}
