/*
 * Fetches address entries matching a search word from the postal service's new-address endpoint
 * and parses the XML reply into NewAddress objects holding zip, lot and road addresses. The
 * constructor builds the URL and starts a worker thread that downloads the reply, fills the public
 * list, then sends message 0 to the Handler, so callers should read list only after that message.
 */
package com.jaldalia.post.getNewAddressListAreaCd;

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

public class GetNewAddressListAreaCd {
	public static String tag = GetNewAddressListAreaCd.class.getSimpleName();

	public ArrayList<NewAddress> list = new ArrayList<NewAddress>();

	public GetNewAddressListAreaCd(final String srchwrd, final Handler handler) {

		final StringBuilder sb = new StringBuilder();
		sb.append(Post.url);
		sb.append("retrieveNewAdressAreaCdService/");
		sb.append("retrieveNewAdressAreaCdService/");
		sb.append("getNewAddressListAreaCd?");
		sb.append(Post.key);

		// The search type is the name() of the shared Post.search value at the time the request is
		// built; unlike the lot-number search, no countPerPage or currentPage is sent.
		sb.append(HtmlParser
				.htmlConvert("&searchSe=" + Post.search.name() + "&srchwrd="
						+ srchwrd));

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
			Log.d("parseXML-" + GetNewAddressListAreaCd.class.getSimpleName(),
					xml);

			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			xppf.setNamespaceAware(true);
			XmlPullParser xrp = xppf.newPullParser();

			xrp.setInput(new StringReader(xml));

			// isIn stays true only from a start tag to the next end tag, so whitespace between
			// elements is skipped, and xml_tag names the element whose text arrives.
			boolean isIn = false;
			String xml_tag = "";
			NewAddress newAddress = null;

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
					if (xrp.getName().equals("newAddressListAreaCd")) {
						newAddress = new NewAddress();
					}
					break;

				case XmlPullParser.END_TAG:
					isIn = false;
					String temp = xrp.getName();
					// Only entries that received an rnAdres value are kept.
					if (temp.equals("newAddressListAreaCd")) {
						if (newAddress.getRnAdres() != null) {
							list.add(newAddress);
						}
					}
					break;

				case XmlPullParser.TEXT:
					if (isIn) {
						// Text goes to the field named by the latest start tag; other child
						// elements are ignored.
						if (xml_tag.equals("zipNo")) {
							newAddress.setZipNo(xrp.getText());
						} else if (xml_tag.equals("lnmAdres")) {
							newAddress.setLnmAdres(xrp.getText());
						} else if (xml_tag.equals("rnAdres")) {
							newAddress.setRnAdres(xrp.getText());
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
