// Stand-in for Tencent X5's JsResult: only the type the dialog callbacks take.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
}
