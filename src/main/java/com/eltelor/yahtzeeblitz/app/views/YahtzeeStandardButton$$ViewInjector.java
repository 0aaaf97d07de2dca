/*
 * Binds the single text view of a YahtzeeStandardButton by id, casting it to RobotoTextView, and
 * nulls it in reset. A missing or differently typed view fails injection.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class YahtzeeStandardButton$$ViewInjector<T extends YahtzeeStandardButton>
    implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.yahtzee_button_text_view, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.yahtzee_button_text_view, "field 'mTextView'");
    }

    @Override
    public void reset(T target)
    {
        target.mTextView = null;
    }
}
