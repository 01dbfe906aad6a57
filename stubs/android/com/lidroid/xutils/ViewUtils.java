// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the view injection the screens use.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {
	/**
	 * Sets each @ViewInject field to the view with its id, and makes each @OnClick method the click
	 * listener of the views with its ids, in the activity's class and its own superclasses.
	 */
	public static void inject(final Activity activity) {
		for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					field.setAccessible(true);
					try {
						field.set(activity, activity.findViewById(inject.value()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = activity.findViewById(id);
					if (view != null) {
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									method.invoke(activity, v);
								} catch (Exception e) {
									throw new RuntimeException(e.getCause() == null ? e : e.getCause());
								}
							}
						});
					}
				}
			}
		}
	}
}
