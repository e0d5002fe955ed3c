/*
 * Shows placeholder ads built from bundled asset images and records each ad event by calling
 * SetAdvInfo. Start_Adv picks one of three window classes from the numeric type string, builds it,
 * and then records a show event. Clicks, closes and the video's reward each call SetAdvInfo again
 * and then forward to the AdCallBack. The window classes share the static view fields declared
 * here, and Banner_rootview also acts as the flag that allows only one banner at a time. Views are
 * created and attached during the call, so Start_Adv must run on the activity's UI thread, which
 * also needs a Looper for the video timer's Handler.
 */
package com.obmebex.sdkall.ad.sdk;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.frame.HeartManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AdvQYRequest {
    /**
     * Set by each VideoWindow; the timer removes its own captured copies, so these hold only the
     * most recent video.
     */
    static ImageView iv;
    /**
     * Banner views are rebuilt on each new banner and are read back by AdClose and the close
     * button to detach them.
     */
    static ImageView Banner_iv;
    static ImageView Banner_iv_close;
    static ViewGroup rootview;
    static ViewGroup Banner_rootview;

    /**
     * Overwritten by each ShowInterstitial, so after several calls they point only at the newest
     * interstitial.
     */
    static ImageView Interstitial_iv;
    static ImageView Interstitial_iv_close;
    static ViewGroup Interstitial_rootview;

    /**
     * The type string is parsed separately in each branch, so a non-numeric value throws
     * NumberFormatException, and values other than 1, 2 or 4 do nothing. The banner reports show
     * type "1", while the video and the interstitial both report "3".
     */
    public static void Start_Adv(Activity activity, String type, String AdvID, String processId, final AdCallBack callBack) {
        //banner广告
        if (Integer.parseInt(type) == 1) {
            // A non-null Banner_rootview means a banner is already attached, so a second banner request
            // is ignored until AdClose or the banner's close button resets it to null.
            if (Banner_rootview == null) {
                new BannerWindow(activity, AdvID, processId, callBack);
                SetAdvInfo(activity, AdvID, processId, "1");
            }
        }
        //视频广告
        else if (Integer.parseInt(type) == 2) {
            new VideoWindow(activity, AdvID, processId, callBack);
            SetAdvInfo(activity, AdvID, processId, "3");
            // The toast matches the 5000 ms timer in VideoWindow that removes the video and closes
            // it.
            Toast.makeText(activity, "5秒后自动关闭", Toast.LENGTH_SHORT).show();
        }else if (Integer.parseInt(type) == 4){
            new ShowInterstitial(activity,AdvID,processId,callBack);
            SetAdvInfo(activity, AdvID, processId, "3");
        }
    }

    /**
     * Collects the four values into a map, adds the current user name from HeartManager, and hands
     * the map to AdvApi after passing it through QYGame.getParams. In this file, "2" is sent on
     * every click and "4" on every close or video end.
     */
    public static void SetAdvInfo(Activity activity, final String adv_id, String processId, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("advId", adv_id);
        params.put("processId", processId);
        params.put("type", type);
        params.put("userName", HeartManager.user_name);
        AdvApi.create().setAdvInfo(activity, QYGame.getParams(params), 9);
    }

    /**
     * Detaches the banner views and clears Banner_rootview so the next banner request in Start_Adv can
     * create a new one. It does nothing if no banner is showing.
     */
    public static void AdClose(){
        if (Banner_rootview != null) {
            Banner_rootview.removeView(Banner_iv);
            Banner_rootview.removeView(Banner_iv_close);
            Banner_rootview = null;
        }
    }

    /**
     * Full-screen video placeholder added straight to the decor view. It uses the static iv and
     * rootview, so a second video started before the first ends overwrites them; each timer
     * removes the view its own window added.
     */
    static class VideoWindow {
        Activity con;
        private FrameLayout.LayoutParams lp;

        public VideoWindow(Activity co, final String ADID, final String processId, final AdCallBack callBack) {
            con = co;
            // The image goes straight into the decor view, not the content view, so it is laid
            // over the whole window with MATCH_PARENT in both directions.
            rootview = (ViewGroup) con.getWindow().getDecorView();
            createView(ADID, processId, callBack);
        }

        private void createView(final String ADID, final String processId, final AdCallBack callBack) {
            iv = new ImageView(con);
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);
            AssetManager assetManager = con.getAssets();
            InputStream istr = null;
            try {
                Configuration mConfiguration = con.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                // The orientation picks the asset: landscape uses heng.png and portrait uses
                // shu.png. For any other orientation value, no asset is opened and istr stays
                // null.
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    istr = assetManager.open("heng.png");
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    istr = assetManager.open("shu.png");
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            iv.setBackgroundColor(Color.parseColor("#f7faf1"));
            iv.setImageBitmap(bitmap);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetAdvInfo(con, ADID, processId, "2");
                    Toast.makeText(con, "视频广告被点击", Toast.LENGTH_SHORT).show();
                    callBack.onClick(AdvConstants.getInstance().getGameVideoId());
                }
            });
            rootview.addView(iv);
            final ViewGroup videoRoot = rootview;
            final ImageView video = iv;
            // new Handler() binds to the calling thread's Looper, so the removal runs on that
            // thread 5000 ms later. The order is onReward first, then the "4" record, then
            // onClose.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The view this window added, even if another video has replaced iv since.
                    videoRoot.removeView(video);

                    callBack.onReward(AdvConstants.getInstance().getGameVideoId());
                    SetAdvInfo(con, ADID, processId, "4");
                    callBack.onClose(AdvConstants.getInstance().getGameVideoId());
                }
            }, 5000);
        }
    }

    static class BannerWindow {
        Activity con;
        private RelativeLayout.LayoutParams lp;
        private RelativeLayout.LayoutParams lp_close;

        public BannerWindow(Activity co, String ADID, String processId, AdCallBack callBack) {
            con = co;
            RelativeLayout relativeLayout = new RelativeLayout(con);
            Configuration mConfiguration = con.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // QYGame.position decides the placement: 1 docks the banner at the bottom and 2 at the
            // top. Each check parses it again, so a non-numeric value throws here.
            Log.e("pgame","position = "+Integer.parseInt(QYGame.position));
            if (Integer.parseInt(QYGame.position) == 1) {
                // The container fills the content area, and the gravity and alignment rules then
                // push the banner to one edge inside it.
                con.addContentView(relativeLayout, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                relativeLayout.setVerticalGravity(Gravity.BOTTOM);
                relativeLayout.setHorizontalGravity(Gravity.BOTTOM);
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape, 400 px of padding on each side narrows the banner. On a 1920
                    // px wide screen, for example, it spans 1920 − 800 = 1120 px.
                    relativeLayout.setPadding(400, 0, 400, 0);
                }
            } else if (Integer.parseInt(QYGame.position) == 2){
                con.addContentView(relativeLayout, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Top placement centres the banner horizontally, while bottom placement uses
                // BOTTOM for both gravities.
                relativeLayout.setVerticalGravity(Gravity.TOP);
                relativeLayout.setHorizontalGravity(Gravity.CENTER);
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    relativeLayout.setPadding(400, 0, 400, 0);
                }
            }
            // Banner_rootview is set before createView because createView adds the image and close views
            // to it.
            Banner_rootview = relativeLayout;
            createView(ADID, processId, callBack);
        }

        private void createView(final String ADID, final String processId, final AdCallBack callBack) {
            Banner_iv = new ImageView(con);
            Banner_iv_close = new ImageView(con);
            // The image spans the container width at its natural height. The 40×40 px close button
            // is aligned to the same parent edge as the image, so the two overlap along that edge.
            if (Integer.parseInt(QYGame.position) == 1) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp_close = new RelativeLayout.LayoutParams(40, 40);
                lp_close.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }else if (Integer.parseInt(QYGame.position) == 2) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp_close = new RelativeLayout.LayoutParams(40, 40);
                lp_close.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            Banner_iv.setLayoutParams(lp);
            Banner_iv_close.setLayoutParams(lp_close);

            AssetManager assetManager = con.getAssets();
            InputStream istr = null;
            InputStream istr_close = null;

            try {
                // Both assets are opened in one try block. If banner.png fails, banner_close.png
                // is never opened, and neither view gets its scale type.
                istr = assetManager.open("banner.png");
                istr_close = assetManager.open("banner_close.png");
                Banner_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Banner_iv_close.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            Bitmap bitmap_close = BitmapFactory.decodeStream(istr_close);
            Banner_iv.setBackgroundColor(Color.parseColor("#f7faf1"));
            Banner_iv_close.setBackgroundColor(Color.parseColor("#f7faf1"));
            Banner_iv.setImageBitmap(bitmap);
            Banner_iv_close.setImageBitmap(bitmap_close);
            Banner_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetAdvInfo(con, ADID, processId, "2");
                    Toast.makeText(con, "Banner广告被点击", Toast.LENGTH_SHORT).show();
                    callBack.onClick(AdvConstants.getInstance().getGameBannerId());
                }
            });
            Banner_iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This clears Banner_rootview just as AdClose does, which lets Start_Adv show a new
                    // banner.
                    Banner_rootview.removeView(Banner_iv);
                    Banner_rootview.removeView(Banner_iv_close);
                    Banner_rootview = null;
                    SetAdvInfo(con, ADID, processId, "4");
                    callBack.onClose(AdvConstants.getInstance().getGameBannerId());
                }
            });
            // The close button is added after the image, so where they overlap RelativeLayout
            // draws it on top and it receives the touch first.
            Banner_rootview.addView(Banner_iv);
            Banner_rootview.addView(Banner_iv_close);

        }
    }

    /**
     * Interstitial overlay centred in the content view. Its static fields are never cleared, so
     * each call makes a new container and the previous one stays attached; each close button
     * removes the views of its own interstitial.
     */
    static class ShowInterstitial{
        Activity Interstitial_con;
        private RelativeLayout.LayoutParams Interstitial_lp;
        private RelativeLayout.LayoutParams Interstitial_lp_close;

        public ShowInterstitial(Activity co,String ADID,String processId,AdCallBack callBack){
            Interstitial_con = co;
            RelativeLayout relativeLayout = new RelativeLayout(Interstitial_con);
            // Unlike the banner container, this one has full width but wraps its height, so it is
            // only as tall as its children.
            Interstitial_con.addContentView(relativeLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            relativeLayout.setVerticalGravity(Gravity.CENTER);
            relativeLayout.setHorizontalGravity(Gravity.CENTER);
            Interstitial_rootview = relativeLayout;
            createView(ADID,processId,callBack);
        }

        private void createView(final String ADID, final String processId, final AdCallBack callBack) {
            Interstitial_iv = new ImageView(Interstitial_con);
            Interstitial_iv_close = new ImageView(Interstitial_con);
            Interstitial_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            Interstitial_lp.addRule(RelativeLayout.ALIGN_BOTTOM);
            Interstitial_lp_close = new RelativeLayout.LayoutParams(40, 40);
            // The close button is pinned to the right edge of the container at a fixed 40×40 px.
            Interstitial_lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            AssetManager assetManager = Interstitial_con.getAssets();
            InputStream Interstitial_istr = null;
            InputStream istr_close = null;

            try {
                Configuration mConfiguration = Interstitial_con.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                // In landscape, the image reuses the video's heng.png. In portrait, it uses
                // Interstitial.png and the container's top padding pushes both views 400 px down.
                if (ori == Configuration.ORIENTATION_LANDSCAPE){
                    Interstitial_istr = assetManager.open("heng.png");
                }else if (ori == Configuration.ORIENTATION_PORTRAIT){
                    Interstitial_istr = assetManager.open("Interstitial.png");
                    Interstitial_rootview.setPadding(0,400,0,0);
                }
                // The close image is opened even when the orientation matched neither branch, but
                // it is skipped if opening the main image threw.
                istr_close = assetManager.open("banner_close.png");
                Interstitial_iv_close.setScaleType(ImageView.ScaleType.FIT_XY);
            }catch (IOException e){
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(Interstitial_istr);
            Bitmap close_bitmap = BitmapFactory.decodeStream(istr_close);
            Interstitial_iv_close.setBackgroundColor(Color.parseColor("#f7faf1"));
            Interstitial_iv_close.setImageBitmap(close_bitmap);
            Interstitial_iv.setBackgroundColor(Color.parseColor("#f7faf1"));
            Interstitial_iv.setImageBitmap(bitmap);
            Interstitial_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetAdvInfo(Interstitial_con, ADID, processId, "2");
                    Toast.makeText(Interstitial_con, "插屏广告被点击", Toast.LENGTH_SHORT).show();
                    callBack.onClick(AdvConstants.getInstance().getGameInterstitialId());
                }
            });
            // The views are added with explicit layout params rather than through setLayoutParams,
            // so the rules set above apply at attach time.
            Interstitial_rootview.addView(Interstitial_iv, Interstitial_lp);
            Interstitial_rootview.addView(Interstitial_iv_close, Interstitial_lp_close);
            // These locals capture this interstitial's container and views before a later call can
            // overwrite the static fields the close listener would otherwise read.
            final ViewGroup root = Interstitial_rootview;
            final ImageView image = Interstitial_iv, close = Interstitial_iv_close;
            Interstitial_iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    root.removeView(image);
                    root.removeView(close);

                    // The close is recorded as "4" only after both views are removed, and then the
                    // callback is told.
                    SetAdvInfo(Interstitial_con, ADID, processId, "4");
                    callBack.onClose(AdvConstants.getInstance().getGameInterstitialId());
                }
            });
        }
    }
}
