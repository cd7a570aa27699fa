/*
 * Binds a question layout that holds an answer field and a question label. inflate adds the
 * layout's contents straight into the caller's parent, and bind then looks both views up under
 * that parent. The stored root is therefore the parent itself rather than a view made by
 * inflation. If either id is missing, bind throws, naming the first absent id.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quaderix.plugshare.mobile.feature.checkin.R;

public final class CheckinQuestionFreeResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText answerEdittext;

  @NonNull
  public final TextView questionTextview;

  private CheckinQuestionFreeResponseBinding(@NonNull View rootView,
      @NonNull TextInputEditText answerEdittext, @NonNull TextView questionTextview) {
    this.rootView = rootView;
    this.answerEdittext = answerEdittext;
    this.questionTextview = questionTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinQuestionFreeResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the layout's contents are attached into it and later searched, so
    // a null fails here with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the contents to it. The result is
    // ignored, because parent is what bind receives next.
    inflater.inflate(R.layout.checkin__question_free_response, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckinQuestionFreeResponseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Worked case: if answer_edittext is absent, id holds that id at the break and
      // question_textview is never searched.
      id = R.id.answer_edittext;
      TextInputEditText answerEdittext = ViewBindings.findChildViewById(rootView, id);
      if (answerEdittext == null) {
        break missingId;
      }

      id = R.id.question_textview;
      TextView questionTextview = ViewBindings.findChildViewById(rootView, id);
      if (questionTextview == null) {
        break missingId;
      }

      // rootView here is the parent passed to inflate, so getRoot returns the container that holds
      // these views.
      return new CheckinQuestionFreeResponseBinding(rootView, answerEdittext, questionTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
