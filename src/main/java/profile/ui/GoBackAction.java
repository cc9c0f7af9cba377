/*
 * Click action that tells the WebView held in a shared reference to go back. The reference is read
 * on each call, so a view assigned after construction is still found.
 */
package profile.ui;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class GoBackAction extends Lambda<Unit> implements Function0<Unit>
{
    public final Ref.ObjectRef<WebView> webViewRef;

    public GoBackAction(Ref.ObjectRef<WebView> holder)
    {
        super(0);
        this.webViewRef=holder;
    }

    @Override
    public final Unit invoke()
    {
        WebView webView;

        // A null element means no WebView has been set yet, and the click does nothing.
        if((webView=this.webViewRef.element)!=null)
        {
            webView.goBack();
        }
        return Unit.INSTANCE;
    }
}
