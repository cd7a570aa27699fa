/*
 * Binds a multiple-choice question layout made of a chip group for answers, a question label and a
 * show-more/less button. inflate merges the layout's contents into the given parent, then bind
 * searches that parent for the three ids in a fixed order. The parent becomes the stored root. A
 * missing id stops the lookups at that point, and bind throws a NullPointerException carrying the
 * resource name of the absent view.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.quaderix.plugshare.mobile.feature.checkin.R;

public final class CheckinQuestionMultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup answersContainer;

  @NonNull
  public final TextView questionTextview;

  @NonNull
  public final Button showMoreLessButton;

  private CheckinQuestionMultipleChoiceBinding(@NonNull View rootView,
      @NonNull ChipGroup answersContainer, @NonNull TextView questionTextview,
      @NonNull Button showMoreLessButton) {
    this.rootView = rootView;
    this.answersContainer = answersContainer;
    this.questionTextview = questionTextview;
    this.showMoreLessButton = showMoreLessButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinQuestionMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the name "parent", since a null parent leaves nothing to attach the
    // contents to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated contents to parent and discards the returned view, because the lookups
    // below run against parent.
    inflater.inflate(R.layout.checkin__question_multiple_choice, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckinQuestionMultipleChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Worked case: with answers_container and question_textview present but show_more_less_button
    // absent, the third check breaks out with id set to show_more_less_button, and that name
    // appears in the message.
    missingId: {
      id = R.id.answers_container;
      // A view with this id that is not a ChipGroup causes a ClassCastException on this
      // assignment, not the missing-id error.
      ChipGroup answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.question_textview;
      TextView questionTextview = ViewBindings.findChildViewById(rootView, id);
      if (questionTextview == null) {
        break missingId;
      }

      id = R.id.show_more_less_button;
      Button showMoreLessButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLessButton == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views; the root is stored as the
      // plain View that was passed in.
      return new CheckinQuestionMultipleChoiceBinding(rootView, answersContainer, questionTextview,
          showMoreLessButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
