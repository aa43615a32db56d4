// Stand-in for Fresco's DraweeController: the request a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import android.net.Uri;

import unnamed.nq;

public class DraweeController {
    private final nq request;

    public DraweeController(nq request) {
        this.request = request;
    }

    public Uri getUri() {
        return request == null ? null : request.getUri();
    }
}
