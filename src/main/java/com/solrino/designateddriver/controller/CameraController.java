/*
 * Lazily created singleton that works out where an order's photo should be stored and re-encodes a
 * photo file in place. getFile creates the per-order folder under PhotoPath and returns the target
 * .jpg path, or null when external storage is not mounted. takePhoto runs the re-encoding on the
 * singleton's cached thread pool but blocks until that finishes, so callers get a plain boolean
 * result.
 */
package com.solrino.designateddriver.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.solrino.designateddriver.constants.PathController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CameraController
{
	/**
	 * volatile so the double-checked locking in getInstance never hands out a reference to a
	 * partly built object.
	 */
	private static volatile CameraController instance;
	private ExecutorService executorService;

	private CameraController()
	{
		if (executorService == null)
		{
			executorService = Executors.newCachedThreadPool();
		}
	}

	public static CameraController getInstance()
	{
		if (instance == null)
		{
			synchronized (CameraController.class)
			{
				if (instance == null)
				{
					instance = new CameraController();
				}
			}
		}
		return instance;
	}

	public String getFile(String orderid, String filetype)
	{
		String path = null;
		// Example: with orderid "A1" and filetype "2", this creates PhotoPath + "A1" and returns
		// PhotoPath + "A1/2.jpg".
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File dir = new File(PathController.PhotoPath + orderid);
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			path = PathController.PhotoPath + orderid + File.separator + filetype + ".jpg";
		}
		return path;
	}

	/**
	 * Re-encodes the file in place as JPEG at quality 10, on a pool thread, and waits for it so that
	 * the result tells whether the file was rewritten.
	 */
	public boolean takePhoto(final String fileName)
	{
		// A one-element array lets the anonymous Runnable write the result, because a captured
		// local must be effectively final.
		final boolean[] isSuccess =
		{ true };
		Future<?> done = executorService.submit(new Runnable()
		{
			@Override
			public void run()
			{
				// decodeFile returns null when the file is missing or cannot be decoded, and that
				// case counts as failure.
				Bitmap bitmap = BitmapFactory.decodeFile(fileName);
				if (bitmap == null)
				{
					isSuccess[0] = false;
					return;
				}
				BufferedOutputStream bos = null;
				try
				{
					// Opening a FileOutputStream on the same path truncates the file. This works
					// only because the bitmap has already been fully decoded into memory.
					bos = new BufferedOutputStream(new FileOutputStream(fileName));
					// 生成图片
					bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bos);
				} catch (FileNotFoundException e)
				{
					e.printStackTrace();
					isSuccess[0] = false;
				} finally
				{

					// Flush, close and recycle run in finally so the stream and the pixel memory
					// are released even if compress throws. bitmap cannot be null here because of
					// the early return above.
					try
					{
						if (bos != null)
						{
							bos.flush();
							bos.close();
						}
						bitmap.recycle();
					} catch (IOException e)
					{
						e.printStackTrace();
						isSuccess[0] = false;
					}

				}
			}
		});
		try
		{
			// Blocks the calling thread until the task ends. Returning from get also makes the
			// worker's writes to isSuccess visible here.
			done.get();
		} catch (InterruptedException | ExecutionException e)
		{
			isSuccess[0] = false;
		}
		return isSuccess[0];
	}
}
