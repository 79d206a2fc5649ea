package com.android.lockscreen2345.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.EventSubscriber;
import com.taltatro.core.app.component.IComponentContainer;

import java.util.ArrayList;

/**
 * Fragment whose view comes from createContentView. Event subscribers added to it are registered
 * on the app's bus at once and unregistered when the fragment is destroyed.
 */
public abstract class TitleBaseFragment extends Fragment implements IComponentContainer {
	private final ArrayList<EventSubscriber> components = new ArrayList<EventSubscriber>();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater, savedInstanceState);
	}

	protected abstract View createContentView(LayoutInflater inflater, Bundle savedInstanceState);

	@Override
	public void addComponent(EventSubscriber component) {
		components.add(component);
		if (!EventBusProvider.getBus().isRegistered(component)) {
			EventBusProvider.getBus().register(component);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (EventSubscriber component : components) {
			EventBusProvider.getBus().unregister(component);
		}
		components.clear();
	}
}
