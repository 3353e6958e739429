/*
 * Loads the entry list for one id and stores the filtered result in the manager's entriesById. It
 * takes the repository's memory copy if present, otherwise assets, the network or another stream.
 * Outcomes go out as broadcasts: loaded, download error or no network. Statistics are recorded
 * along the way, and the optional callback is always told when the run ends.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Iterator;

public final class EntryLoadTask implements Runnable 
{
	private boolean notify;
	private EntryManager manager;
	private String id;
	private LoadingCallback callback;
	private Uri uri;
	private boolean forceNetwork;


	public EntryLoadTask(EntryManager entrymanager, String s, boolean flag) 
	{
		// Delegates with notify set to true and forceNetwork set to false.
		this(entrymanager, s, true, false);
	}

	public EntryLoadTask(EntryManager entrymanager, String s, boolean flag,boolean flag1) 
	{
		manager = entrymanager;
		id = s;
		// The URI is resolved once here through parseUri, so an id that starts with "asset" or
		// "sd" must contain "asset_" or "sd_".
		uri = manager.parseUri(s);
		notify = flag;
		forceNetwork = flag1;
	}

	public final void setCallback(LoadingCallback loadingcallback) 
	{
		callback = loadingcallback;
	}

	@Override
	public final void run() 
	{
		ArrayList archivelist = null;
		try 
		{
			//请求入口信息统计
			DataCollector.getInstance(manager.context).record(manager.listModule, id, "request");

				EntryDataSource entrydatasource = new EntryDataSource(uri);
				entrydatasource.setUseTempId(manager.enableCache);
				// Only a miss in the repository's memory copy leads to reading a source.
				archivelist = manager.repository.getEntries(id);

				if(archivelist == null)
				{
					if ("assets".equals(uri.getHost())) 
					{
						manager.repository.parseEntries(id, entrydatasource.openStream(manager.context));
						archivelist = manager.repository.getEntries(id);
					}
					else if("http".equals(uri.getScheme()))
					{

						if (forceNetwork)
						{
							// Uses the stored file when present, refreshing it in the background
							// if it is over an hour old; if the file is absent and the download
							// fails, an IOException reaches the catch below.
							manager.repository.loadEntriesWithUri(id, uri,entrydatasource);
						}
						else
						{
							manager.repository.downloadEntries(id, entrydatasource);
							int status = entrydatasource.getDownloadStatus();
							// Status 2 and status 3 both broadcast a download error and return
							// before entriesById is touched; the finally block still runs the
							// callback.
							if(status == 2)
							{
								Intent intent = new Intent(EntryManager.downloadErrorAction);
								intent.putExtra("uri", id);
								manager.context.sendBroadcast(intent);
								return;
							}
							else if(status == 3)
							{
								Intent intent = new Intent(EntryManager.downloadErrorAction);
								intent.putExtra("uri", id);
								manager.context.sendBroadcast(intent);
								return;
							}
						}
						archivelist = manager.repository.getEntries(id);
					}
					else
					{
						manager.repository.parseEntries(id, entrydatasource.openStream(manager.context));
						archivelist = manager.repository.getEntries(id);
					}
				}

				EntryCache entrycache = EntryCache.getInstance();
				Context context = manager.context;
				String s = id;
				// The image merge runs even when archivelist is null.
				EntryImageUpdater entryimageupdater = new EntryImageUpdater(entrycache, context, s);
				entryimageupdater.updateImages();
				ArrayList<Entry> arraylist1 = new ArrayList<Entry>();
				arraylist1 = manager.matcherFactory.filterEntries(manager.context, archivelist, notify);
				// A null list after all sources falls through to the download-error broadcast
				// further below.
				if(archivelist != null)

				{
					//入口信息请求成功-入口列表统计
					DataCollector.getInstance(manager.context).recordEvent("rktj", id);

					//入口信息请求成功-入口统计
					if(arraylist1 != null)
					{
						Entry entry;
						// The loop body records a "get" for each entry, and the update clause
						// records "rktjs" with that same entry's id after each pass.
						for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); DataCollector.getInstance(manager.context).recordEvent("rktjs", ((Entry)entry).getId()))
						{
							 entry = (Entry)iterator.next();
							DataCollector.getInstance(manager.context).record(manager.entryModule, entry.getId(), "get");
						}
					}
					// This filtered list is what getEntries and AutoExeTask read for the id.
					manager.entriesById.put(id, arraylist1);

					if(arraylist1.size() >= 0)
					{
						Intent intent1 = new Intent();
						intent1.setAction(EntryManager.entryLoadedAction);
						intent1.putExtra("uri", id);
						manager.context.sendBroadcast(intent1);

						//列表信息请求成功-列表统计
						DataCollector.getInstance(manager.context).record(manager.listModule, id, "success");
					}
					return;
				}

			manager.context.sendBroadcast((new Intent(EntryManager.downloadErrorAction)).putExtra("uri", id));
			return;
		} 
		catch (Exception exception) 
		{
			// On any failure the id's memory list and stored file are both dropped, so the next
			// load starts from the source.
			exception.printStackTrace();
			manager.repository.remove(id);
			if (manager.context != null)
			{
				if (ConvertUtils.isNetworkAvailable(manager.context))
				{
					manager.context.sendBroadcast((new Intent(
							EntryManager.downloadErrorAction)).putExtra("uri",
							id));

					// A Wi-Fi signal level above 0 labels the failure "wifi", otherwise "mobile".
					String s = (new WifiTool(manager.context.getApplicationContext())).getWifiSignalLevel() > 0 ? "wifi" : "mobile";
					//列表信息请求异常-列表统计
					DataCollector.getInstance(manager.context).record(manager.listModule, id, (new StringBuilder("fail_")).append(s).toString());
				}
				else
				{
					manager.context.sendBroadcast((new Intent(
							EntryManager.noNetAction)).putExtra("uri",id));
					//列表信息请求异常-列表统计
					DataCollector.getInstance(manager.context).record(manager.listModule, id, "fail_nonet");
				}


			}
		}finally {
			// Runs after every exit path, including the early returns, so loadEntry's in-progress
			// guard for this id is always released.
			if (callback != null)
				callback.onLoadFinished(id);
		}
	}
}
