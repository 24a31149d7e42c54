/*
 * File helpers for saving bitmaps, deleting files and directories, measuring and formatting sizes,
 * downloading files with a progress dialog, and resolving Uris to paths. Most methods are
 * independent static calls on java.io.File. The download path is the exception: downloadFile
 * drives a LoadingDialog from FileDownloader callbacks. On completion it calls the static callback
 * field, which setCallback fills. A callback must therefore be set before a download finishes to
 * be notified, and it stays shared by all later downloads.
 */
package com.dalvebex.gaodun.model.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.dalvebex.gaodun.custom.view.LoadingDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class FileUtils
{
	public static void saveBitmap(String pathDir, String pathFile,
			Bitmap bitmap, int quality, String tag)
	{
		// Does nothing unless the SD card is mounted and a bitmap is given.
		if (AppUtils.isSdCardMounted() && bitmap != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses to JPEG in memory before touching the file system, so the bytes are ready
			// once the file exists.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			byte[] bits = baos.toByteArray();
			try
			{
				File file = new File(pathDir);
				file.deleteOnExit();
				if (!file.exists())
					file.mkdirs();
				File bitmapFile = new File(pathDir + "/", pathFile + ".jpg");
				File bitmapFile2 = new File(pathDir + "/", tag + ".jpg");
				if (!bitmapFile.exists())
				{
					bitmapFile.createNewFile();
				}
				// The file is created under pathFile and renamed to tag, and the bytes are then
				// written to the tag-named file. The saved image's final name therefore comes from
				// tag.
				bitmapFile.renameTo(bitmapFile2);

				FileOutputStream out = new FileOutputStream(bitmapFile2);
				try
				{
					out.write(bits);
				} finally
				{
					out.close();
				}
				baos.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void deleteDirectory(String filepath)
	{
		File f = new File(filepath);// 定义文件路径
		if (f != null && f.exists() && f.isDirectory())
		{
			// Children are removed first because java.io.File.delete fails on a directory that
			// still has entries.
			for (File item : f.listFiles())
			{
				if (item.isFile())
					item.delete();
				else if (item.isDirectory())
					FileUtils.deleteDirectory(item.getAbsolutePath());
			}
			f.delete();
		}
	}
	
	public static File getNonEmptyDir(String filepath)
	{
		File f = new File(filepath);// 定义文件路径
		// listFiles returns null when the path is missing or is not a directory. An existing empty
		// directory yields an empty array, so it is still returned.
		if (f.listFiles() == null)
		{
			return null;
		}else
		{
			return f;
		}
	}

	public static void deleteFileInDir(String pathDir, String pathFile)
	{
		File f = new File(pathDir + "/" + pathFile);
		if (f.isFile())
			f.delete();
		f.exists();
	}

	public static void deleteFile(String filePath)
	{
		File f = new File(filePath);
		if (f.isFile())
			f.delete();
		f.exists();
	}

	public static void downloadFile(final LoadingDialog dialog, String url,
			final String filepath)
	{
		final File target = new File(filepath);
		try
		{
			// Creates the target file up front. A failure here is only logged, and the download
			// still starts.
			if (!target.exists())
			{
				target.createNewFile();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		dialog.show();
		FileDownloader.getImpl()
				.create(url)
				.setPath(filepath)
				.setForceReDownload(true)
				.setAutoRetryTimes(3)
				.setListener(new FileDownloadListener()
				{
					@Override
					protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
							int soFarBytes, int totalBytes)
					{
						super.connected(task, etag, isContinue, soFarBytes, totalBytes);
					}

					@Override
					protected boolean isInvalid() { return super.isInvalid();}

					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
					{
						Log.d("Main", "pending");
					}

					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
					{
						// Multiplies as a long so large files do not overflow an int: 30,000,000
						// bytes times 100 exceeds the int range.
						int process = (int) (soFarBytes * 100L / totalBytes);
						dialog.setProgress(process);
					}

					@Override
					protected void completed(BaseDownloadTask task)
					{
						dialog.setMessage("\u4e0b\u8f7d\u5b8c\u6210");
						dialog.setProgress(100);
						// Keeps the completed message visible for one second before dismissing the
						// dialog.
						new Handler().postDelayed(new Runnable()
						{

							@Override
							public void run()
							{
								dialog.dismiss();
							}

						}, 1000);
						// Reads the shared static callback, so whichever callback was set last is
						// notified.
						if (callback != null)
							callback.onComplete();
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes,
							int totalBytes)
					{
						Log.d("Main", "paused");
						dialog.setMessage("\u4e0b\u8f7d\u6682\u505c");
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable e)
					{
						Log.d("Main", "error");
						dialog.setMessage("\u4e0b\u8f7d\u5931\u8d25");
						// Deletes the partial or empty target file so a failed download leaves
						// nothing behind.
						if (target.exists())
						{
							target.delete();
						}
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								dialog.dismiss();
							}

						}, 1000);

					}

					@Override
					protected void warn(BaseDownloadTask task)
					{
						Log.d("Main", "warn");
					}

				}).start();
	}

	public interface DownloadCallback
	{
		public boolean onComplete();
	}

	public void setCallback(DownloadCallback callback)
	{
		FileUtils.callback = callback;
	}

	private static DownloadCallback callback;

	// 取得文件夹大小
	public static long getDirectorySize(File file) throws Exception
	{
		long size = 0;
		try
		{
			// Any exception, such as listFiles returning null, is caught and logged, and the size
			// summed so far is returned for that branch.
			File flist[] = file.listFiles();
			for (int i = 0; i < flist.length; i++)
			{
				if (flist[i].isDirectory())
				{
					size = size + getDirectorySize(flist[i]);
				} else
				{
					size = size + flist[i].length();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return size;

	}

	public static String formatFileSize(double size)
	{
		String returnText = "";
		double result;
		// Each step divides by 1024 until the value is under 1024 in the next unit, then rounds
		// half up to two decimals. For example, 1536 gives 1.5 and prints "1.50KB". Values under
		// 1024 print the raw double, for example "512.0Byte".
		result = size / 1024;
		if (result < 1)
		{
			returnText = size + "Byte";
			return returnText;
		}
		if (result / 1024 < 1)
		{
			BigDecimal bd = new BigDecimal(Double.toString(result));
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			returnText = bd.toPlainString();
			returnText += "KB";
			return returnText;
		}
		result = result / 1024;
		if (result / 1024 < 1)
		{
			BigDecimal bd = new BigDecimal(Double.toString(result));
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			returnText = bd.toPlainString();
			returnText += "MB";
			return returnText;
		}
		result = result / 1024;
		if (result / 1024 < 1)
		{
			BigDecimal bd = new BigDecimal(Double.toString(result));
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			returnText = bd.toPlainString();
			returnText += "GB";
			return returnText;
		} else
		{
			BigDecimal bd = new BigDecimal(result / 1024);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			returnText = bd.toPlainString();
			returnText += "TB";
			return returnText;
		}

	}

	/**
	 * 从Uri中获取文件路径
	 *
	 * @param uri
	 * @return
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String ret = null;

		if (uri != null) {
			String scheme = uri.getScheme();

			// A Uri without a scheme and a file Uri both give their path directly. A content Uri
			// reads the media DATA column, and any other scheme returns null.
			if (scheme == null) {
				ret = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				ret = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context
						.getContentResolver()
						.query(uri, new String[] { MediaStore.Images.ImageColumns.DATA },
								null, null, null);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int index = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

						if (index > -1) {
							ret = cursor.getString(index);
						}
					}

					// The cursor is closed even when it has no rows or lacks the column.
					cursor.close();
				}
			}
		}

		return ret;
	}


}
