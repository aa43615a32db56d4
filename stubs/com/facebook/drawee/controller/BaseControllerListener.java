// Stand-in for Fresco's BaseControllerListener. The stand-in fetches no images, so it is never told
// of any.
package com.facebook.drawee.controller;

public class BaseControllerListener {
}
