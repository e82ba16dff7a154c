// Stand-in for BGAQRCode-Android 1.3.x (cn.bingoogolapple.qrcode, not served in this API): BarcodeType, which codes a scan looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format zxing reads. */
    ALL,
    /** Linear barcodes only. */
    ONE_DIMENSION
}
