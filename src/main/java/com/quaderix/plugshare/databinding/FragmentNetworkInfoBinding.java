/*
 * Wraps an inflated fragment_network_info layout, which has a LinearLayout root, and exposes nine
 * child views as typed final fields. The static inflate methods inflate the layout and then
 * delegate to bind. bind looks up each child by ID in alphabetical order of ID name, from
 * action_container to url_container. It returns a binding only when all nine are present and
 * otherwise throws NullPointerException naming the first missing ID. The binding keeps no state
 * beyond these references and does no lookups after it is built.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class FragmentNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView actionName;

  @NonNull
  public final TextView actionUrl;

  @NonNull
  public final TextView call;

  @NonNull
  public final LinearLayout callContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView url;

  @NonNull
  public final LinearLayout urlContainer;

  /**
   * Parameters follow the same alphabetical order that bind uses. Several of them are TextView or
   * LinearLayout, so passing two of them in swapped order would still compile while wiring fields
   * to the wrong views.
   */
  private FragmentNetworkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull TextView actionName,
      @NonNull TextView actionUrl, @NonNull TextView call, @NonNull LinearLayout callContainer,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView url,
      @NonNull LinearLayout urlContainer) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionName = actionName;
    this.actionUrl = actionUrl;
    this.call = call;
    this.callContainer = callContainer;
    this.description = description;
    this.image = image;
    this.url = url;
    this.urlContainer = urlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached and its
    // layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the View returned is the layout root and not the parent.
    // bind depends on that.
    View root = inflater.inflate(R.layout.fragment_network_info, parent, false);
    // attachToParent true with a null parent is not allowed, because addView is then called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first failure, so later IDs are never searched once one is missing.
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_name;
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      id = R.id.action_url;
      TextView actionUrl = ViewBindings.findChildViewById(rootView, id);
      if (actionUrl == null) {
        break missingId;
      }

      id = R.id.call;
      TextView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.call_container;
      LinearLayout callContainer = ViewBindings.findChildViewById(rootView, id);
      if (callContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // image must be an ImageView; a view of another type with this ID fails at this assignment
      // with ClassCastException and not with the missing-view message.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.url_container;
      LinearLayout urlContainer = ViewBindings.findChildViewById(rootView, id);
      if (urlContainer == null) {
        break missingId;
      }

      // Reached only if all nine lookups returned non-null. The root must also be a LinearLayout,
      // or this cast throws.
      return new FragmentNetworkInfoBinding((LinearLayout) rootView, actionContainer, actionName,
          actionUrl, call, callContainer, description, image, url, urlContainer);
    }
    // Example: if every view up to description exists but image is absent, id holds R.id.image
    // here, so the message reports image, and url and url_container are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
