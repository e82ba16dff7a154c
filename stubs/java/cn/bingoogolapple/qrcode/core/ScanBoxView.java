// Stand-in for BGAQRCode-Android 1.3.x (cn.bingoogolapple.qrcode, not served in this API): ScanBoxView, the frame drawn over the camera
// preview with a tip text under it: square for QR codes, wide for barcodes.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean barcodeStyle;
    private String tipText = "将二维码/条码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        framePaint.setColor(Color.GREEN);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(14 * density);
    }

    void setBarcodeStyle(boolean barcodeStyle) {
        this.barcodeStyle = barcodeStyle;
        tipText = barcodeStyle ? "将条码放入框内，即可自动扫描" : tipText;
        invalidate();
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Draws only the frame rectangle and the tip text; the library's ScanBoxView also draws a
     * dimmed mask, corner marks and a moving scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() * (barcodeStyle ? 0.8f : 0.6f);
        float height = barcodeStyle ? width / 2.5f : width;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 3;
        canvas.drawRect(left, top, left + width, top + height, framePaint);
        StaticLayout tip = StaticLayout.Builder.obtain(tipText, 0, tipText.length(), tipPaint, (int) width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        canvas.save();
        canvas.translate(left, top + height + tipPaint.getTextSize());
        tip.draw(canvas);
        canvas.restore();
    }
}
