// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.comm.pi;

/** Data of a loaded ad. */
public interface AdData {

    int getAdPatternType();
}
