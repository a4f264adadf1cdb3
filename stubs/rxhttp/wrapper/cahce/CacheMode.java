// Stand-in for RxHttp's rxhttp.wrapper.cahce.CacheMode (the library's own spelling), not served on Maven Central.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Network only; nothing is cached. */
    ONLY_NETWORK,
    /** Network first; each good reply is cached and read back when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
