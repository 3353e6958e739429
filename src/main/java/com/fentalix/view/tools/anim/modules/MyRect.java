/*
 * RectF with its own int left and top that hide the inherited float ones; set writes both copies,
 * while union compares and updates the int left and top together with the inherited right and
 * bottom.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.RectF;

public class MyRect extends RectF
{
	public int left;
	public int top;

	public MyRect()
	{
		super();
	}
	
	@Override
	public final boolean equals(Object o)
	{
		MyRect mr = (MyRect)o;
		return left==mr.left&&
				this.right==mr.right&&
				this.bottom==mr.bottom&&
				this.top==mr.top;
	}

	public void set(int left, int top, int right, int bottom)
	{
		super.set(left, top, right, bottom);

		this.left = left;
		this.top = top;
	}

	/**
	 * Reads the inherited float fields, which union never changes.
	 */
	public float superLeft()
	{
		return super.left;
	}

	public float superTop()
	{
		return super.top;
		
	}

	public void union(int newLeft, int newTop, int newRight, int newBottom)
	{
		// An empty or inverted new rectangle is ignored; if this one is empty it is replaced,
		// otherwise it grows to cover both.
		if (newLeft < newRight && newTop < newBottom)
		{

			if ((this.left < this.right) && (this.top < this.bottom))
			{

				if (this.left > newLeft)
					this.left = newLeft;
				if (this.top > newTop)
					this.top = newTop;
				if (this.right < newRight)
					this.right = newRight;
				if (this.bottom < newBottom)
					this.bottom = newBottom;
			}
			else
			{

				this.left = newLeft;
				this.top = newTop;
				this.right = newRight;
				this.bottom = newBottom;
			}
			
		}
	}

	public void union(MyRect r)
	{
		this.union(r.left, r.top, (int)r.right, (int)r.bottom);
	}
}
