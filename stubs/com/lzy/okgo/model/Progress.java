// Stand-in for OkGo 3's Progress: how much of a transfer is done.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public String filePath;
    public long currentSize;
    public long totalSize = -1;
    public float fraction;

    public Progress copy() {
        Progress p = new Progress();
        p.url = url;
        p.filePath = filePath;
        p.currentSize = currentSize;
        p.totalSize = totalSize;
        p.fraction = fraction;
        return p;
    }
}
