/*
 * Request bean extending ReqBaseBean that holds a java.io.File and a separate file name; the name
 * is stored on its own and is never derived from the File.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;
import java.io.File;

public class ReqUploadFile extends ReqBaseBean {
    private File file;
    private String fileName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
