/*
 * Lists every screen assembly with its name, description and a 60dp preview. Class id "5" rows
 * show the resource name as text with no image. Class id "7" rows show a custom text next to the
 * image. Class id "1" rows load the selected "1" thumbnail through EditIconLoadCallback, and all
 * other ids load a bitmap directly.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class EditAllAdapter extends ArrayAdapter {

	/**
	 * Row views are held in fields and fetched again on every getView, so they refer to the row
	 * currently being bound.
	 */
	private TextView nameView, descView, textView;
	private ImageView imageView;

	public EditAllAdapter(Context context, List list) {
		super(context, 0, list);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "layout_edit_all_item"),
					null);
		}
		// Lookups run for new and recycled views alike, because no holder is kept.
		nameView = (TextView) view.findViewById(ResourceUtil.getViewId(
				getContext(), "edit_all_item_name"));
		descView = (TextView) view.findViewById(ResourceUtil.getViewId(
				getContext(), "edit_all_item_des"));
		imageView = (ImageView) view.findViewById(ResourceUtil.getViewId(
				getContext(), "edit_all_item_image"));
		textView = (TextView) view.findViewById(ResourceUtil.getViewId(
				getContext(), "edit_all_item_text"));
		ScreenAssembly assembly = (ScreenAssembly) getItem(position);

		nameView.setText(assembly.getName());
		descView.setText(assembly.getDescription());
		if (assembly.getClassId().equals("5")) {
			textView.setText(assembly.getResourceName());
			imageView.setVisibility(View.GONE);
		} else if (assembly.getClassId().equals("7")) {
			// The text comes from the first assembly part, which must be a CustomText for class id
			// 7.
			textView.setText(((CustomText) ((ScreenAssembly) getItem(position))
					.getAssemblyParts().get(0)).getShowText());
			imageView.setVisibility(View.GONE);
		}
		if (assembly.getClassId().equals("1")) {
			// The callback captures this row's image view, so the thumbnail is set there once its
			// file is ready.
			EditIconLoadCallback iconCallback = new EditIconLoadCallback(this,
					this.imageView);
			AssemblyManager.getInstance().loadThumbnail(
					getContext(),
					AssemblyManager.getInstance().getSelected("1"),
					iconCallback, ConvertUtils.dipToPx(getContext(), 60.0F),
					ConvertUtils.dipToPx(getContext(), 60.0F));
			if (AssemblyManager.getInstance().getSelected("1") == null) {
				Log.d("devceshi", "默认背景资源是null");
			} else {
				Log.d("devceshi", "默认背景资源不是null");
			}
		} else {
			// Every class id other than "1" loads its bitmap directly at 60dp square, with no
			// callback.
			Bitmap bitmap = AssemblyManager.getInstance().loadBitmap(
					getContext(), assembly, null,
					ConvertUtils.dipToPx(getContext(), 60.0F),
					ConvertUtils.dipToPx(getContext(), 60.0F));
			this.imageView.setImageBitmap(bitmap);
		}
		// Visibility is settled last and overrides the GONE set above for class 7, so only class 5
		// ends up with no image.
		if (assembly.getClassId().equals("5")) {
			this.imageView.setVisibility(View.GONE);
		} else {
			this.imageView.setVisibility(View.VISIBLE);
		}
		if (assembly.getClassId().equals("5")
				|| assembly.getClassId().equals("7")) {
			this.textView.setVisibility(View.VISIBLE);
		} else {
			this.textView.setVisibility(View.GONE);
		}
		return view;
	}
}
