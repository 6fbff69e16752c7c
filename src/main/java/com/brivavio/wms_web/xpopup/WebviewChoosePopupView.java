/*
 * Shows each WebView in Constants.webViews as a snapshot page in a banner, opened at the page for
 * curMark. Tapping a page returns that WebView and its mark through the listener and closes the
 * popup. Deleting the current tab is left to the listener. Deleting any other tab destroys that
 * WebView, removes it from Constants.webViews and rebuilds the banner. Views are bound in
 * initPopupContent, and doDestroy unbinds them.
 */
package com.brivavio.wms_web.xpopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivavio.wms_web.Constants;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.WebviewBean;
import com.brivavio.wms_web.widget.MyFixedXWebview;
import com.brivavio.wms_web.widget.banner.Banner;
import com.brivavio.wms_web.widget.banner.Transformer;
import com.brivavio.wms_web.widget.banner.loader.BannerImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class WebviewChoosePopupView extends CenterPopupView {
    /**
     * The shown tab's mark, a Constants.webViews key: compared with a bean's mark on delete, and
     * its index gives the banner page to move to.
     */
    int curMark;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    public WebviewChoosePopupView(Context context) {
        super(context);
    }
    private OnChooseWebviewListener listener;
    public void setListener(OnChooseWebviewListener listener){
        this.listener=listener;
    }

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Replaced with a new list on every show and every delete, so a reference held from outside
     * can go out of date.
     */
    public List<WebviewBean> webViews= new ArrayList<>();

    private  Unbinder unbinder;

    public void setCurMark(int curMark) {
        this.curMark = curMark;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        unbinder= ButterKnife.bind(this,centerPopupContainer);
        toolbar_title.setText("选择标签");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_xpopup_center_webviews;
    }

    @Override
    protected void onShow() {
        super.onShow();
         // Built in the same index order as Constants.webViews, so the indexOfKey position used
         // below matches the banner page.
         webViews= new ArrayList<>();
        for (int i=0;i<Constants.webViews.size();i++){
            webViews.add(new WebviewBean(Constants.webViews.keyAt(i),Constants.webViews.valueAt(i)));
        }
        initBannerView(webViews);
        banner.moveTo(Constants.webViews.indexOfKey(curMark));
    }
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                dismiss();
                break;
        }
    }
    void initBannerView(List<WebviewBean> webViews) {
        // An empty or null list returns early, leaving the banner with its previous pages and
        // handlers.
        if (webViews== null||webViews.size()==0){
            return;
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(webViews);
        // The lambda captures this call's list, so position indexes the list the banner was given
        // here.
        banner.setOnBannerListener((position,view) ->{
            if (listener!=null){
                listener.onChoose(webViews.get(position).webView,webViews.get(position).mark);
            }
            dismiss();
        });
        //设置banner动画效果(类似于viewpager的动画)
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置indicator位置(小点点，左中右)
        banner.setIndicatorGravity(Banner.CENTER);

        /*启动*/
        banner.start();
    }

    public void doDestroy(){
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    class BannerImageLoader implements BannerImageLoaderInterface<WebviewBean,View>{
        @Override
        public void displayImage(Context context, WebviewBean bean, View imageView) {
            // A WebView with no size cannot be drawn into a bitmap, so its page stays blank and
            // its delete icon gets no handler.
            if (bean.webView.getWidth()<=0||bean.webView.getHeight()<=0){
                return;
            }
            // RGB_565 uses 2 bytes per pixel, so a 1080×1920 view takes about 4.1 MB per page on
            // each display.
            Bitmap bitmap = Bitmap.createBitmap(bean.webView.getWidth(), bean.webView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            bean.webView.draw(canvas);

            ImageView iv=imageView.findViewById(R.id.image_iv);
            ImageView delete= imageView.findViewById(R.id.delete_iv);
            iv.setImageBitmap(bitmap);
            delete.setOnClickListener(v -> {
                // Acts on the banner's current page, not on the bean this loader was called with.
                WebviewBean webviewBean=(WebviewBean) banner.getCurrentItem();
                // The host holds the tab that is showing, so deleting it goes through onDelete and
                // the popup closes.
                if (webviewBean.mark==curMark){
                    if (listener!=null){
                        listener.onDelete();
                    }
                    dismiss();
                } else {
                    // Children are removed before destroy, and the entry is taken out of
                    // Constants.webViews. The list is then rebuilt from it so the banner drops the
                    // page.
                    MyFixedXWebview view=Constants.webViews.get(webviewBean.mark);
                    view.removeAllViews();
                    view.destroy();
                    Constants.webViews.remove(webviewBean.mark);
                    webViews= new ArrayList<>();
                    for (int i=0;i<Constants.webViews.size();i++){
                        webViews.add(new WebviewBean(Constants.webViews.keyAt(i),Constants.webViews.valueAt(i)));
                    }
                    initBannerView(webViews);
                }
            });


        }

        @Override
        public View createImageView(Context context) {
            // Inflated with no parent; the banner places each page itself.
            return LayoutInflater.from(context).inflate(R.layout.webviews_item, null,false);
        }
    }

    /**
     * onChoose receives the WebView and its mark. onDelete fires only when the shown tab is
     * deleted.
     */
    public interface OnChooseWebviewListener{
        void onChoose(MyFixedXWebview selectWebview,int mark);
        void onDelete();
    }

}
