/*
 * Singleton that uploads an order's locally stored pictures as Base64 JSON and records the
 * server-side name each upload returns. startUploadMultiImgs spreads pictures over a two-thread
 * pool, and startUploadSingleImg uses a single-thread executor. Both store masterId, orderId,
 * context and observer in shared fields and reset the shared queue, so only one upload session is
 * tracked at a time. Each successful upload removes its entry from queue, and the worker that
 * empties it calls onUpImgsComplete. A failed picture stays in queue and is reported through
 * onError.
 */
package com.solrino.designateddriver.controller;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.solrino.designateddriver.bean.NetPicInfoBean;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.bean.TaskDetailsPicInfo;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;
import com.solrino.designateddriver.exceptions.UploadImgsException;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.SyncResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;
import com.solrino.designateddriver.utils.Base64Utils;
import com.solrino.designateddriver.utils.FileUtils;
import com.solrino.designateddriver.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadImageController
{
	private static volatile UploadImageController instance;
	/**
	 * Pictures with filetype 1, 2, 3, 4 or 100 are saved to the database by type. Any other
	 * filetype is saved by matching the old local file name.
	 */
	private static final String ZUOQIAN_FILETYPE = "1";
	private static final String YOUHOU_FILETYPE = "2";
	private static final String YIBIAO_FILETYPE = "3";
	private static final String HOUBEIXIANG_FILETYPE = "4";
	private static final String ARRIVAL_FILETYPE = "100";
	/**
	 * Both executors are created on first use and kept for the life of the singleton.
	 */
	private ExecutorService executorFix;
	private ExecutorService executorSingle;
	/**
	 * taskList holds the entries to submit, and queue holds those not yet uploaded successfully.
	 */
	private List<TaskDetailsPicInfo> taskList;
	private String masterId;
	private String orderId;
	private Activity mContext;

	private UploadStateObserver uploadStateObserver;
	/**
	 * volatile so that when clearQueue sets this to null, running workers see it, since they check
	 * queue != null before using it.
	 */
	private volatile List<TaskDetailsPicInfo> queue;

	private UploadImageController()
	{

	}

	public static UploadImageController getInstance()
	{
		if (instance == null)
		{
			synchronized (UploadImageController.class)
			{
				if (instance == null)
				{
					instance = new UploadImageController();
				}
			}
		}
		return instance;
	}

	public void startUploadMultiImgs(Activity context, String masterId, String orderId, List<TaskDetailsPicInfo> allPicInfo, final UploadStateObserver uploadStateObserver)
	{
		if (executorFix == null)
		{
			executorFix = Executors.newFixedThreadPool(2);
		}
		this.mContext = context;
		this.masterId = masterId;
		this.orderId = orderId;
		this.uploadStateObserver = uploadStateObserver;
		if (taskList == null)
		{
			taskList = new ArrayList<>();
		}
		if (queue == null)
		{
			queue = new ArrayList<>();
		}
		// Clearing here drops any pending entries from an earlier call, because these lists are
		// shared fields.
		taskList.clear();
		queue.clear();
		// onUpload fires first in every case, including empty input, which then gets
		// onUpImgsComplete straight away.
		uploadStateObserver.onUpload();
		if (allPicInfo == null || allPicInfo.size() == 0)
		{
			uploadStateObserver.onUpImgsComplete();
		} else
		{
			int size = allPicInfo.size();
			for (int i = 0; i < size; i++)
			{
				TaskDetailsPicInfo picInfo = allPicInfo.get(i);
				// Only names that start with the external storage root count as local files to
				// upload. Names built from PhotoPath always pass, because PhotoPath starts with
				// that root.
				if (picInfo != null && picInfo.getFileName() != null && picInfo.getFileName().startsWith(PathController.path))
				{
					queue.add(picInfo);
				}
			}
			if (queue.size() > 0)
			{
				// queue is filled completely before any task is submitted, so a fast worker cannot
				// empty it and fire completion while entries are still being added.
				taskList.addAll(queue);
				size = taskList.size();
				for (int i = 0; i < size; i++)
				{
					final TaskDetailsPicInfo taskDetailsPicInfo = taskList.get(i);
					// At most two uploads run at once. Each failure calls onError on its own, so
					// one batch can report several errors.
					executorFix.execute(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								uploadImage(taskDetailsPicInfo);
							} catch (UploadImgsException e)
							{
								uploadStateObserver.onError(e.getMessage());
							}
						}
					});
				}
			} else
			{
				uploadStateObserver.onUpImgsComplete();
			}
		}
	}

	/**
	 * @param context
	 * @param masterId
	 * @param orderId
	 * @param info 上传单个图片
	 * @param uploadStateObserver
	 */
	public void startUploadSingleImg(Activity context, String masterId, String orderId, TaskDetailsPicInfo info, final UploadStateObserver uploadStateObserver)
	{
		if (executorSingle == null)
		{
			executorSingle = Executors.newSingleThreadExecutor();
		}
		this.mContext = context;
		this.masterId = masterId;
		this.orderId = orderId;
		this.uploadStateObserver = uploadStateObserver;
		if (taskList == null)
		{
			taskList = new ArrayList<>();
		}
		if (queue == null)
		{
			queue = new ArrayList<>();
		}
		taskList.clear();
		queue.clear();
		uploadStateObserver.onUpload();
		// When info is not a local file, completion fires and taskList stays empty, so the loop
		// below submits nothing.
		if (info != null && info.getFileName() != null && info.getFileName().startsWith(PathController.path))
		{
			taskList.add(info);
			queue.add(info);
		} else
		{
			uploadStateObserver.onUpImgsComplete();
		}
		int size = taskList.size();
		for (int i = 0; i < size; i++)
		{
			final TaskDetailsPicInfo taskDetailsPicInfo = taskList.get(i);
			// The single-thread executor runs single-picture uploads one after another in the
			// order they were requested.
			executorSingle.execute(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						uploadImage(taskDetailsPicInfo);
					} catch (UploadImgsException e)
					{
						uploadStateObserver.onError(e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Runs on a worker thread and throws UploadImgsException on any failure. isSuccess is read
	 * right after the request call, so the result depends on the callbacks having run by the time
	 * that call returns.
	 */
	public void uploadImage(final TaskDetailsPicInfo info) throws UploadImgsException
	{
		// Starts true and is only cleared by the callbacks, so success needs a reply with status
		// "1" and a non-empty imgsrc.
		final boolean[] isSuccess =
		{ true };
		String fileName = info.getFileName();
		final String v1 = info.getV1();
		String fileStr = Base64Utils.getInstance(mContext).getBase64Str(fileName);
		if (fileStr == null || fileStr.length() == 0)
		{
			FileUtils.saveHttpLog(PathController.UploadImgLogPath, "A上传图片-->图片加载失败，");
			throw new UploadImgsException("上传失败：图片加载失败");
		} else
		{
			Map<String, Object> map = new ArrayMap<>();
			map.put("masterid", masterId);
			map.put("token", UrlConfig.getToken());
			map.put("img2files", fileStr);
			// The server receives the local path as the image name, along with the encoded
			// content.
			map.put("imgname", fileName);
			String json = JSON.toJSONString(map);
			OkHttpUtils.getInstance().syncJsonRequestNoLog(UrlConfig.UPLOAD_IMAGE, json, new SyncResponseCallBack()
			{
				@Override
				public void onSuccess(String msg)
				{
					NetPicInfoBean netPicInfoBean = null;
					try
					{
						netPicInfoBean = JSON.parseObject(msg, NetPicInfoBean.class);
					} catch (Exception e)
					{
						FileUtils.saveHttpLog(PathController.UploadImgLogPath, "A上传图片-->服务器返回异常，" + e.getMessage());
					}
					if (netPicInfoBean != null && "1".equals(netPicInfoBean.getStatus()))
					{
						isSuccess[0] = true;
						String imgsrc = netPicInfoBean.getData().getImgsrc();
						if (imgsrc == null || imgsrc.length() == 0)
						{
							FileUtils.saveHttpLog(PathController.UploadImgLogPath, "上传图片请求成功,返回失败 : Imgsrc=null");
							isSuccess[0] = false;
						} else
						{
							TaskDetailsPicInfo picInfo = new TaskDetailsPicInfo();
							picInfo.setMasterId(masterId);
							picInfo.setOrderId(orderId);
							picInfo.setFiletype(info.getFiletype());
							picInfo.setFileName(imgsrc);
							picInfo.setV1(v1);

							// The database result is only written to the upload log and does not
							// affect success.
							int result = 1;
							// Example: filetype "3" replaces the row for that type; filetype "5"
							// updates the row that still holds the old local name
							// info.getFileName(), giving it the server name imgsrc.
							if (ZUOQIAN_FILETYPE.equals(info.getFiletype()) || YOUHOU_FILETYPE.equals(info.getFiletype()) || YIBIAO_FILETYPE.equals(info.getFiletype()) || HOUBEIXIANG_FILETYPE.equals(info.getFiletype())
							   || ARRIVAL_FILETYPE.equals(info.getFiletype()))
							{
								result = TaskDetailsPicModel.getInstance().addOrUpdatePicbyType(picInfo);
								FileUtils.saveHttpLog(PathController.UploadImgLogPath, "A上传图片信息成功，addOrUpdatePicbyType " + picInfo.toString() + " 结果= " + result);
							} else
							{
								result = TaskDetailsPicModel.getInstance().addOrUpdatePicByName(picInfo, info.getFileName());
								FileUtils.saveHttpLog(PathController.UploadImgLogPath, "A上传图片信息成功，addOrUpdatePicbyType " + picInfo.toString() + " 结果= " + result);
							}
							if (queue != null)
							{
								// Completion fires when the last pending entry is removed. Two
								// workers may finish together, so removal and the check go as one.
								synchronized (queue)
								{
									queue.remove(info);
									Logger.i("TAG", "onHandle--queue.size: " + queue.size());
									if (queue.size() <= 0)
									{
										uploadStateObserver.onUpImgsComplete();
									}
								}
							}
						}
					} else
					{
						// A failed entry is not removed from queue, so onUpImgsComplete does not
						// fire for that session.
						isSuccess[0] = false;
						if (queue != null)
						{
							FileUtils.saveHttpLog(PathController.UploadImgLogPath, "上传图片请求成功,返回失败 : " + queue.size());
						}
					}
				}

				@Override
				public void onFailed()
				{
					isSuccess[0] = false;
					if (queue != null)
					{
						FileUtils.saveHttpLog(PathController.UploadImgLogPath, "上传图片请求失败 : " + queue.size());
					}
				}

				@Override
				public void onFail(Exception e)
				{
					isSuccess[0] = false;
					if (queue != null)
					{
						FileUtils.saveHttpLog(PathController.UploadImgLogPath, "A上传图片请求失败 : " + queue.size() + "\n" + e.getMessage());
					}
				}
			});
		}
		// The thrown exception is caught by the submitting Runnable and passed to the observer's
		// onError.
		if (!isSuccess[0])
		{
			throw new UploadImgsException("上传失败");
		}
	}

	public interface UploadStateObserver
	{
		void onUpload();

		void onUpImgsComplete();

		void onError(String errorMsg);
	}

	/**
	 * Drops both lists; the next start call recreates them. A worker that finishes after this
	 * finds queue null and skips both the removal and the completion call.
	 */
	public void clearQueue()
	{
		if (queue != null)
		{
			queue.clear();
			queue = null;
		}
		if (taskList != null)
		{
			taskList.clear();
			taskList = null;
		}
	}
}
