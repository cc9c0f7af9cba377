package profile.ui;

import android.webkit.WebView;

import functions.LambdaBase;
import functions.ValueHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GoBackAction extends LambdaBase implements Function0
{
    public final ValueHolder<WebView> webViewRef;

    public GoBackAction(ValueHolder<WebView> holder)
    {
        super(0);
        this.webViewRef=holder;
    }

    @Override
    public final Unit invoke()
    {
        WebView webView;

        // Does nothing while the holder has no WebView.
        if((webView=this.webViewRef.value)!=null)
        {
            webView.goBack();
        }
        return Unit.INSTANCE;
    }
}
