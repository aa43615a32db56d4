// Stand-in for Tencent X5's SslError: only the type onReceivedSslError takes.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
}
