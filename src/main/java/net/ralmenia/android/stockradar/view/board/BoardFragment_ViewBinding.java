package net.ralmenia.android.stockradar.view.board;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

/**
 * Looks up the board tab's WebView. The id is required, so a layout lacking it fails at bind time.
 */
public class BoardFragment_ViewBinding implements Unbinder {
  private BoardFragment target;

  public BoardFragment_ViewBinding(BoardFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.board_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    // target is cleared on the first call, so a second unbind throws.
    BoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
