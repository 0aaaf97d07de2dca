/*
 * Binds the child views of a TutorialScoreView after its layout has been inflated, and clears them
 * again. ButterKnife calls inject with the view itself as source. Each field is looked up by its
 * resource id and then cast to the field's declared type. The quoted description is used in the
 * error if a view is missing or has the wrong type. reset undoes inject by setting every field it
 * assigned back to null.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class TutorialScoreView$$ViewInjector<T extends TutorialScoreView>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // One scratch variable is reused for every lookup. A field is assigned only after its
        // findRequiredView call succeeds, so a missing id throws before any later field is set.
        View view;
        view = finder.findRequiredView(source, R.id.tutorial_score_image_view, "field 'mScoreImageView'");
        target.mScoreImageView = finder.castView(view, R.id.tutorial_score_image_view, "field 'mScoreImageView'");
        view = finder.findRequiredView(source, R.id.score_label, "field 'mScoreLabel'");
        target.mScoreLabel = finder.castView(view, R.id.score_label, "field 'mScoreLabel'");
        view = finder.findRequiredView(source, R.id.tutorial_dice_layout, "field 'mDiceLayout'");
        target.mDiceLayout = finder.castView(view, R.id.tutorial_dice_layout, "field 'mDiceLayout'");
        view = finder.findRequiredView(source, R.id.tutorial_die_one, "field 'mDieOne'");
        target.mDieOne = finder.castView(view, R.id.tutorial_die_one, "field 'mDieOne'");
        view = finder.findRequiredView(source, R.id.tutorial_die_two, "field 'mDieTwo'");
        target.mDieTwo = finder.castView(view, R.id.tutorial_die_two, "field 'mDieTwo'");
        view = finder.findRequiredView(source, R.id.tutorial_die_three, "field 'mDieThree'");
        target.mDieThree = finder.castView(view, R.id.tutorial_die_three, "field 'mDieThree'");
        view = finder.findRequiredView(source, R.id.tutorial_die_four, "field 'mDieFour'");
        target.mDieFour = finder.castView(view, R.id.tutorial_die_four, "field 'mDieFour'");
        view = finder.findRequiredView(source, R.id.tutorial_die_five, "field 'mDieFive'");
        target.mDieFive = finder.castView(view, R.id.tutorial_die_five, "field 'mDieFive'");
        view = finder.findRequiredView(source, R.id.score_explanation, "field 'mScoreExplanationText'");
        target.mScoreExplanationText = finder.castView(view, R.id.score_explanation, "field 'mScoreExplanationText'");
    }

    @Override
    public void reset(T target)
    {
        // Nulls the same nine fields that inject assigns, so a new id added to inject needs a
        // matching line here.
        target.mScoreImageView = null;
        target.mScoreLabel = null;
        target.mDiceLayout = null;
        target.mDieOne = null;
        target.mDieTwo = null;
        target.mDieThree = null;
        target.mDieFour = null;
        target.mDieFive = null;
        target.mScoreExplanationText = null;
    }
}
