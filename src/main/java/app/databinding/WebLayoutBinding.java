/*
 * Binds the web_layout screen, a FrameLayout root holding six required children that include a
 * WebView and a LottieAnimationView. inflate builds it without attaching it, adds it to parent if
 * asked, and binds the new root. bind looks the children up in field order and throws a
 * NullPointerException naming the first missing ID. It casts the root to FrameLayout only once
 * every child is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

public final class WebLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final WebView webView;

  private WebLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull LinearLayout linearLayout, @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout = linearLayout;
    this.animationView = animationView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.webView = webView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent, while the flag below
    // decides whether it is added.
    View root = inflater.inflate(R.layout.web_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLayoutBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // Because the block exits on the first null, a layout missing both animation_view and webview
    // reports animation_view, and the WebView is never looked up.
    missingId: {
      id = R.id.web_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.animation_view;
      // The view with this ID must be the Lottie library's LottieAnimationView class for the typed
      // assignment to succeed.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebLayoutBinding((FrameLayout) rootView, button, linearLayout, animationView,
          relativeLayout, textView, webView);
    }
    // getResourceName turns the stored int ID into a package:id/name string, so the exception
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
