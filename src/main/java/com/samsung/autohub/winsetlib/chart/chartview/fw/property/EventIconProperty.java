/*
 * Holds the settings for an event icon: a list of bitmaps with a cached count, a visibility flag,
 * an id, x and y offsets and a scalable flag. Setters store values as given. equals and hashCode
 * compare every field except the scalable flag.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class EventIconProperty extends BaseProperty{
	/**
	 * Held by reference, so list changes made after setEventIconBitmapList show here, though
	 * mNumBitmaps does not follow them.
	 */
	protected ArrayList<Bitmap> 		mBitmapList 						= null;
	protected boolean 							mVisible 								= true;
	/**
	 * Read and written through getSeriesId and setSeriesId; it starts at -1.
	 */
	protected int 									mEventiconid						= -1;
	protected float 								mOffsetX							= 0;
	protected float 								mOffsetY							= 0;
	/**
	 * Snapshot of the list size taken only in setEventIconBitmapList.
	 */
	protected int 									mNumBitmaps 						= 0;
	protected boolean 							mScalable 							= false;

	public EventIconProperty() {
	    super();
	}

	public boolean getVisible() {
        return mVisible;
    }
	
	/**
	 * Overrides the base method so the value lands in this class's mVisible, which getVisible
	 * returns.
	 */
	@Override
	public void setVisible(boolean mVisible) {
        this.mVisible = mVisible;
    }
	
	   public int getSeriesId() {
	        return mEventiconid;
	    }
	    
	    public void setSeriesId(int mseriesid) {
	        this.mEventiconid = mseriesid;
	    }

	public float getOffsetX() {
		return mOffsetX;
	}
	
	public void setOffsetX(float mOffsetX) {
		this.mOffsetX = mOffsetX;
	}

	public float getOffsetY() {
		return mOffsetY;
	}
	
	public void setOffsetY(float mOffsetY) {
		this.mOffsetY = mOffsetY;
	}

	public ArrayList<Bitmap> getEventIconBitmapList() {
        return mBitmapList;
    }
    
    /**
     * The list must not be null, since size() is called on it at once. Its size is copied into
     * mNumBitmaps at this moment; for example, a list of 3 gives 3, and adding a bitmap later
     * leaves it at 3.
     */
    public void setEventIconBitmapList(ArrayList<Bitmap> mBitmapList) {
        this.mBitmapList = mBitmapList;
        mNumBitmaps = mBitmapList.size();
    }
    
    public boolean getScalable() {
        return mScalable;
    }
    
    public void setScalable(boolean mScalable) {
        this.mScalable = mScalable;
    }

    /**
     * mScalable is left out, matching equals, so objects that differ only in scalability are equal
     * and hash alike.
     */
    @Override
	public int hashCode() {
    	final int prime = 31;
    	int result = super.hashCode();
    	
    	result = prime * result + ((mBitmapList == null) ? 0 : mBitmapList.hashCode());
    	result = prime * result + mEventiconid;
    	result = prime * result + mNumBitmaps;
    	result = prime * result + Float.floatToIntBits(mOffsetX);
    	result = prime * result + Float.floatToIntBits(mOffsetY);
    	result = prime * result + (mVisible ? 1231 : 1237);

    	return result;
    }

    /**
     * The exact runtime class must match. The list comparison uses ArrayList.equals, which checks
     * elements in order.
     */
    @Override
	public boolean equals(Object obj) {
    	if (this == obj)
    		return true;
    	
    	if (!super.equals(obj))
    		return false;
    	
    	if (getClass() != obj.getClass())
    		return false;
    	
    	EventIconProperty other = (EventIconProperty) obj;
    	
    	if (mBitmapList == null) {
    		if (other.mBitmapList != null)
    			return false;
    	} else if (!mBitmapList.equals(other.mBitmapList))
    		return false;
    	
    	if (mEventiconid != other.mEventiconid)
    		return false;
    	
    	if (mNumBitmaps != other.mNumBitmaps)
    		return false;
    	
    	if (Float.floatToIntBits(mOffsetX) != Float.floatToIntBits(other.mOffsetX))
    		return false;
    	
    	if (Float.floatToIntBits(mOffsetY) != Float.floatToIntBits(other.mOffsetY))
    		return false;
    	
    	if (mVisible != other.mVisible)
    		return false;
    	
    	return true;
    }
}
