/*
 * Routes every https connection through a wrapper that copies the header map into a
 * case-insensitive one. install() registers a global handler factory once, and every later https
 * URL in the JVM opens a JVM connection, wrapped in this class. All other overrides hand the call
 * straight to that connection.
 */
package com.bratetra;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * The host's part: the platform's HTTPS URL connections, whose header map is keyed by name in any case, as
 * Android's own HttpURLConnection keys it. The JVM's keeps each name as the server spelt it (the stand-in's
 * server writes "Content-length"), so a library that looks up "Content-Length" in getHeaderFields() (Aria,
 * sizing a download) finds it on a device but not on this host. All else is the JVM's own connection.
 */
final class PlatformConnection extends HttpsURLConnection {
    /**
     * The JVM's own connection that receives each call; the state inherited from the superclass is
     * not what the overrides read.
     */
    private final HttpsURLConnection c;

    /**
     * The superclass needs a URL, so the wrapped connection's URL is passed; getURL is overridden
     * to read it back from c.
     */
    private PlatformConnection(HttpsURLConnection c) {
        super(c.getURL());
        this.c = c;
    }

    /** Makes https URLs open through this class, once per JVM (a later call finds the factory set). */
    static void install() {
        try {
            URL jvm = new URL("https://localhost/"); // made before the factory, so it keeps the JVM's own handler
            // Returning null for any other protocol leaves http, file and jar with the JVM's
            // default handlers; only https is wrapped.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // Resolving against jvm reuses jvm's handler, because both URLs are https; new
                    // URL(u.toString()) would come back to this factory and wrap without end.
                    return new PlatformConnection((HttpsURLConnection) new URL(jvm, u.toString()).openConnection());
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    // The same as the overload above, with the caller's proxy passed on to the
                    // JVM's connection.
                    return new PlatformConnection((HttpsURLConnection) new URL(jvm, u.toString()).openConnection(p));
                }
            });
        } catch (Error | MalformedURLException alreadySet) {
            // installed by an earlier test of this JVM
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        // The null comparator is needed because the JVM's map keys the status line under null, and
        // CASE_INSENSITIVE_ORDER alone would throw on it. For example, a response with
        // "Content-length: 512" is then found by get("Content-Length").
        Map<String, List<String>> any = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        // If two names differ only in case, the later one in the source map's order replaces the
        // earlier one's list.
        any.putAll(c.getHeaderFields());
        // The copy is rebuilt on each call, so changes made to it could never reach the
        // connection; the unmodifiable view makes that explicit.
        return Collections.unmodifiableMap(any);
    }

    /**
     * From here on, each method forwards to c unchanged. Timeouts, request properties and streams
     * all live on the wrapped connection.
     */
    @Override public void connect() throws IOException { c.connect(); }
    @Override public void disconnect() { c.disconnect(); }
    @Override public boolean usingProxy() { return c.usingProxy(); }
    @Override public URL getURL() { return c.getURL(); }
    @Override public String getCipherSuite() { return c.getCipherSuite(); }
    @Override public Certificate[] getLocalCertificates() { return c.getLocalCertificates(); }
    @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return c.getServerCertificates(); }
    @Override public void setSSLSocketFactory(SSLSocketFactory f) { c.setSSLSocketFactory(f); }
    @Override public SSLSocketFactory getSSLSocketFactory() { return c.getSSLSocketFactory(); }
    @Override public void setHostnameVerifier(HostnameVerifier v) { c.setHostnameVerifier(v); }
    @Override public HostnameVerifier getHostnameVerifier() { return c.getHostnameVerifier(); }
    @Override public void setRequestMethod(String m) throws java.net.ProtocolException { c.setRequestMethod(m); }
    @Override public String getRequestMethod() { return c.getRequestMethod(); }
    @Override public void setRequestProperty(String k, String v) { c.setRequestProperty(k, v); }
    @Override public void addRequestProperty(String k, String v) { c.addRequestProperty(k, v); }
    @Override public String getRequestProperty(String k) { return c.getRequestProperty(k); }
    @Override public Map<String, List<String>> getRequestProperties() { return c.getRequestProperties(); }
    @Override public void setConnectTimeout(int t) { c.setConnectTimeout(t); }
    @Override public int getConnectTimeout() { return c.getConnectTimeout(); }
    @Override public void setReadTimeout(int t) { c.setReadTimeout(t); }
    @Override public int getReadTimeout() { return c.getReadTimeout(); }
    @Override public void setDoInput(boolean b) { c.setDoInput(b); }
    @Override public boolean getDoInput() { return c.getDoInput(); }
    @Override public void setDoOutput(boolean b) { c.setDoOutput(b); }
    @Override public boolean getDoOutput() { return c.getDoOutput(); }
    @Override public void setUseCaches(boolean b) { c.setUseCaches(b); }
    @Override public boolean getUseCaches() { return c.getUseCaches(); }
    @Override public void setIfModifiedSince(long t) { c.setIfModifiedSince(t); }
    @Override public void setInstanceFollowRedirects(boolean b) { c.setInstanceFollowRedirects(b); }
    @Override public boolean getInstanceFollowRedirects() { return c.getInstanceFollowRedirects(); }
    @Override public void setChunkedStreamingMode(int n) { c.setChunkedStreamingMode(n); }
    @Override public void setFixedLengthStreamingMode(int n) { c.setFixedLengthStreamingMode(n); }
    @Override public void setFixedLengthStreamingMode(long n) { c.setFixedLengthStreamingMode(n); }
    @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
    @Override public String getHeaderField(String k) { return c.getHeaderField(k); }
    @Override public String getHeaderField(int n) { return c.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return c.getHeaderFieldKey(n); }
    @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
    @Override public InputStream getErrorStream() { return c.getErrorStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return c.getOutputStream(); }
}
