package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class TutorialScoreView$$ViewInjector<T extends TutorialScoreView>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView throws if the id is missing from the inflated layout. The quoted field
        // name appears in that error. castView throws if the found view is not the declared type.
        view = (View) finder.findRequiredView(source, R.id.tutorial_score_image_view, "field 'mScoreImageView'");
        target.mScoreImageView = (ImageView) finder.castView(view, R.id.tutorial_score_image_view, "field 'mScoreImageView'");
        view = (View) finder.findRequiredView(source, R.id.score_label, "field 'mScoreLabel'");
        target.mScoreLabel = (TextView) finder.castView(view, R.id.score_label, "field 'mScoreLabel'");
        view = (View) finder.findRequiredView(source, R.id.tutorial_dice_layout, "field 'mDiceLayout'");
        target.mDiceLayout = (LinearLayout) finder.castView(view, R.id.tutorial_dice_layout, "field 'mDiceLayout'");
        view = (View) finder.findRequiredView(source, R.id.tutorial_die_one, "field 'mDieOne'");
        target.mDieOne = (ImageView) finder.castView(view, R.id.tutorial_die_one, "field 'mDieOne'");
        view = (View) finder.findRequiredView(source, R.id.tutorial_die_two, "field 'mDieTwo'");
        target.mDieTwo = (ImageView) finder.castView(view, R.id.tutorial_die_two, "field 'mDieTwo'");
        view = (View) finder.findRequiredView(source, R.id.tutorial_die_three, "field 'mDieThree'");
        target.mDieThree = (ImageView) finder.castView(view, R.id.tutorial_die_three, "field 'mDieThree'");
        view = (View) finder.findRequiredView(source, R.id.tutorial_die_four, "field 'mDieFour'");
        target.mDieFour = (ImageView) finder.castView(view, R.id.tutorial_die_four, "field 'mDieFour'");
        view = (View) finder.findRequiredView(source, R.id.tutorial_die_five, "field 'mDieFive'");
        target.mDieFive = (ImageView) finder.castView(view, R.id.tutorial_die_five, "field 'mDieFive'");
        view = (View) finder.findRequiredView(source, R.id.score_explanation, "field 'mScoreExplanationText'");
        target.mScoreExplanationText = (TextView) finder.castView(view, R.id.score_explanation, "field 'mScoreExplanationText'");
    }

    @Override
    public void reset(T target)
    {
        // All references are cleared so the views can be released. After this, every injected
        // field reads null until inject runs again.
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
