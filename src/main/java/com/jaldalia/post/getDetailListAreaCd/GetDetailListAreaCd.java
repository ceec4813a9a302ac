/*
 * Fetches lot-number address entries matching a dong search word from the postal web service and
 * parses the XML reply into NewAddress objects. The constructor builds the URL and starts a worker
 * thread that downloads the reply, fills the public list, then sends message 0 to the Handler, so
 * callers should read list only after that message.
 */
package com.jaldalia.post.getDetailListAreaCd;

import android.os.Handler;
import android.util.Log;

import com.jaldalia.lib.net.Http;
import com.jaldalia.lib.parser.HtmlParser;
import com.jaldalia.post.NewAddress;
import com.jaldalia.post.Post;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetDetailListAreaCd {
	public static String tag = GetDetailListAreaCd.class.getSimpleName();
	public ArrayList<NewAddress> list = new ArrayList<NewAddress>();

	public GetDetailListAreaCd(final String srchwrd, final Handler handler) {

		// Requests the first page of up to 99 results with searchSe=dong; the key goes directly
		// after the question mark, so the other parameters start with an ampersand.
		final StringBuilder sb = new StringBuilder();
		sb.append(Post.url);
		sb.append("retrieveLotNumberAdressAreaCdService/");
		sb.append("retrieveLotNumberAdressAreaCdService/");
		sb.append("getDetailListAreaCd?");
		sb.append(Post.key);
		sb.append(HtmlParser.htmlConvert("&countPerPage=99&currentPage=1&searchSe=dong&srchwrd=" + srchwrd));
		Log.d(tag, sb.toString());

		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				parseXML(Http.connectGet(sb.toString(), "UTF-8"));
				// Sent even when parsing failed, since parseXML catches its own exceptions; the
				// list may then be empty or partial.
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}

	public void parseXML(String xml) {
		try {
			Log.d("parseXML-" + GetDetailListAreaCd.class.getSimpleName(), xml);
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			xppf.setNamespaceAware(true);
			XmlPullParser xrp = xppf.newPullParser();

			xrp.setInput(new StringReader(xml));

			// isIn stays true only from a start tag to the next end tag, so whitespace between
			// elements is skipped, and xml_tag names the element whose text arrives.
			boolean isIn = false;
			String xml_tag = "";
			NewAddress newaddress = null;

			for (int eventType = xrp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xrp
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.END_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					isIn = true;
					xml_tag = xrp.getName();
					if (xrp.getName().equals("detailListAreaCd")) {
						newaddress = new NewAddress();
					}
					break;

				case XmlPullParser.END_TAG:
					isIn = false;
					String temp = xrp.getName();
					// Entries for which no zipNo was read are dropped.
					if (temp.equals("detailListAreaCd")) {
						if (newaddress.getZipNo() != null) {
							list.add(newaddress);
						}
					}
					break;

				case XmlPullParser.TEXT:
					if (isIn) {
						if (xml_tag.equals("zipNo")) {
							newaddress.setZipNo(xrp.getText());
						} else if (xml_tag.equals("adres")) {
							// The adres element is stored as the lot address.
							newaddress.setLnmAdres(xrp.getText());
						}
					}
					break;
				}
			}
			Log.d("parseXML-" + GetDetailListAreaCd.class.getSimpleName(),
					"Size: " + list.size());
			


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
