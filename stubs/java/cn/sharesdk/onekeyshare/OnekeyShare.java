// Stand-in for ShareSDK (cn.sharesdk / com.mob, not served; an outside share service): OnekeyShare. Nothing is sent to a
// platform here: show() reports the share done (or refused while the privacy policy is not granted).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import com.mob.MobSDK;

public class OnekeyShare {
    private String imageUrl;
    private String titleUrl;
    private String text;
    private String title;
    private String platform;
    private String url;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        String report = MobSDK.isPolicyGranted() ? "分享成功" : "分享失败：未同意隐私政策";
        Toast.makeText(context, (platform == null ? "" : platform + " ") + report, Toast.LENGTH_SHORT).show();
    }
}
