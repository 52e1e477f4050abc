/*
 * Wraps one video from a media container as an image-list entry, holding metadata passed in at
 * construction and producing bitmaps from the video file. Equality and hashing both rest on
 * fullSizeImageUri, so two objects for the same URI behave as one in sets and maps. Thumbnails
 * come either from a frame extracted by ThumbnailUtils or, when the constructor's isIdThumbWay
 * flag is set, from BitmapManager by id.
 */
package com.rd.gallery;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class VideoObject extends BaseImage implements IVideo
{
    //
    // Constructor.
    //
    protected VideoObject(BaseImageList container, ContentResolver cr, long id, int index, Uri uri, String dataPath, String mimeType, long dateTaken, String title, long duration, String strArtist, String strTags, double dLatitude, double dLongitude, String strBucketDisplayerName, String strResolution, long lFileSize, boolean isIdThumbWay, int nWidth, int nHeight)
    {
    	// The base class keeps the shared identity fields; strTags is stored as the location text
    	// that getLocation returns.
    	super(container, cr, id, index, uri, dataPath, mimeType, dateTaken, title);
    	m_isIdThumbWay = isIdThumbWay;
        m_lDuration = duration;
        m_strArtist = strArtist;
        m_dLatitude = dLatitude;
        m_dLongitude = dLongitude;
        m_strLocationAddr = strTags;
        // A null bucket name leaves isRdVideo false; otherwise it is true only when the name
        // contains "17rd".
        if (strBucketDisplayerName != null)
        {
            m_bIsRdVideo = strBucketDisplayerName.contains("17rd");
        }
        else
        {
            m_bIsRdVideo = false;
        }
        m_strResolution = strResolution;
        m_lFileSize = lFileSize;
        m_nWidth = nWidth;
        m_nHeight = nHeight;
    }

    //
    // Public methods.
    //
    
    // Object
    @Override
    public boolean equals(Object other) 
    {
        // Two videos are equal when their full-size URIs are equal, whatever their other metadata.
        return (other != null && other instanceof VideoObject) ? fullSizeImageUri().equals(((VideoObject)other).fullSizeImageUri()) : false;
    }

    @Override
    public int hashCode()
    {
    	// Hashes the URI's string form, so objects that are equal under equals share a hash code.
    	return fullSizeImageUri().toString().hashCode();
    }
    
    @Override
    public Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels, boolean rotateAsNeeded, boolean useNative)
    {
    	// All four arguments are ignored; the result is always a MINI_KIND frame thumbnail of the
    	// file at mDataPath.
    	return ThumbnailUtils.createVideoThumbnail(mDataPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @Override
    public InputStream fullSizeImageData() 
    {
        // Returns null when the content resolver cannot open the URI, because the IOException is
        // caught and dropped.
        InputStream is = null;
        try
        {
            is = mContentResolver.openInputStream(fullSizeImageUri());
        } 
        catch (IOException e){}
        return is;
    }

    @Override
    public boolean isReadonly()
    {
        return false;
    }

    @Override
    public boolean isDrm()
    {
        return false;
    }

    @Override
    public boolean rotateImageBy(int degrees)
    {
        return false;
    }

    @Override
    public Bitmap thumbBitmap(boolean rotateAsNeeded)
    {
        // rotateAsNeeded is ignored; fixed limits are passed to the two-argument fullSizeBitmap.
        return fullSizeBitmap(320, 196608);
    }

    @Override
    public Bitmap miniThumbBitmap()
    {
    	Bitmap b;
    	
    	// Catching Throwable also covers errors such as OutOfMemoryError, so a failure in either
    	// thumbnail path yields null instead of propagating.
    	try
        {
    		if (m_isIdThumbWay == false)
            {
        		b = ThumbnailUtils.createVideoThumbnail(mDataPath, MediaStore.Images.Thumbnails.MINI_KIND);
            }
            else
            {
        		// Looks the thumbnail up by media id through BitmapManager.instance() instead of
        		// decoding a frame from the file.
        		b = BitmapManager.instance().getThumbnail(mDataPath, mContentResolver, mId, 1, null, true);
            }
        }
        catch (Throwable ex) 
        {
        	b = null;        	
        }
        
    	return b;
    }
    
    @Override
    public long getId()
    {
        return mId;
    }

    @Override
    public int getHeight()
    {
        return m_nHeight;
    }
    
    @Override
    public int getWidth()
    {
        return m_nWidth;
    }

    @Override
    public long getDuration()
    {
        return m_lDuration;
    }

    @Override
    public String getAuthor()
    {
        return m_strArtist;
    }

    @Override
    public String getLocation()
    {
        return m_strLocationAddr;
    }

    @Override
    public double getLatitudeLocation()
    {
        return m_dLatitude;
    }

    @Override
    public double getLongitudeLocation()
    {
        return m_dLongitude;
    }

    @Override
    public boolean isRdVideo()
    {
        return m_bIsRdVideo;
    }

    @Override
    public String getResolution()
    {
        return m_strResolution;
    }

    @Override
    public long getFileSize()
    {
        return m_lFileSize;
    }

    //
    // Private members
    //
	private long    				m_lDuration = 0;
	private String  				m_strArtist = null; 
	private boolean 				m_isIdThumbWay;
    private String                  m_strLocationAddr;
    private double                  m_dLatitude = 0;
    private double                  m_dLongitude = 0;
    private boolean                 m_bIsRdVideo = false;
    private String                  m_strResolution;
    private long                    m_lFileSize = 0;
    private int                     m_nWidth = 0;
    private int                     m_nHeight = 0;
}
