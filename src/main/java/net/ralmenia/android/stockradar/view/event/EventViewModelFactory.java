/*
 * Builds a view model by calling the requested class's no-argument constructor through reflection;
 * if that throws, it prints the stack trace and falls back to the Factory interface's default
 * create.
 */
package net.ralmenia.android.stockradar.view.event;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class EventViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ViewModelProvider.Factory.super.create(modelClass);
    }

}
