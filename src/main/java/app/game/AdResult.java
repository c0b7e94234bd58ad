/*
 * Parses one ad payload string into string fields, chosen by adformat. With 1 it reads XML-style
 * tags by plain substring search. With 2 it reads quoted values out of a JSON-like text and fills
 * fixed defaults for the layout fields. The private helpers do the scanning and return null when a
 * tag or quote is absent, except that a list whose count tag is missing makes Integer.parseInt
 * throw. The raw payload is kept in xml for every format.
 */
package app.game;

import com.taltavik.platform.ScreenImage;

public class AdResult {

	String type;
	String xml;
	String backgroundColor;
	String format;
	String[] urls;
	String stretch;
	String keepAspect;
	String rotation;
	String scale;
	String swapButtons;
	String autoClick;
	String actionType;
	String link;
	String imageUrl;
	String message;
	String title;
	String acceptLabel;
	String declineLabel;
	String textColor;
	String yesImageUrl;
	String noImageUrl;
	String clickWait;
	String adId;
	ScreenImage image;
	ScreenImage yesImage;
	ScreenImage noImage;

	/**
	 * Any adformat other than 1 or 2 leaves every field except xml null.
	 */
	public AdResult(String adData, int adformat) {
		xml = adData;
		if (adformat == 1) {
			type = extractTag(adData, "<type>", "</type>");
			String isMandatory = extractTag(adData, "<isMandatory>", "</isMandatory>");
			format = extractTag(adData, "<adType>", "</adType>");
			String clickText = extractTag(adData, "<clickText>", "</clickText>");
			String skipText = extractTag(adData, "<skipText>", "</skipText>");
			clickWait = extractTag(adData, "<clickWait>", "</clickWait>");
			// A list block present without a <count> child throws NumberFormatException from
			// extractTagList, while an absent list block just gives null.
			urls = extractTagList(adData, "<beaconList>", "</beaconList>");
			stretch = extractTag(adData, "<isResize>", "</isResize>");
			keepAspect = extractTag(adData, "<isMaintainAspectRatio>", "</isMaintainAspectRatio>");
			rotation = extractTag(adData, "<rotation>", "</rotation>");
			scale = extractTag(adData, "<scale>", "</scale>");
			String showFullScreen = extractTag(adData, "<showFullScreen>", "</showFullScreen>");
			swapButtons = extractTag(adData, "<isFlipButtons>", "</isFlipButtons>");
			autoClick = extractTag(adData, "<action>", "</action>");
			actionType = extractTag(adData, "<actionT>", "</actionT>");
			link = extractTag(adData, "<clickUrl>", "</clickUrl>");
			imageUrl = extractTag(adData, "<imgUrl>", "</imgUrl>");
			message = extractTag(adData, "<text>", "</text>");
			acceptLabel = extractTag(adData, "<positiveText>", "</positiveText>");
			declineLabel = extractTag(adData, "<negativeText>", "</negativeText>");
			backgroundColor = extractTag(adData, "<bgColor>", "</bgColor>");
			textColor = extractTag(adData, "<textColor>", "</textColor>");
			yesImageUrl = extractTag(adData, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>");
			noImageUrl = extractTag(adData, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>");
			title = extractTag(adData, "<title>", "</title>");
			String[] clickurllist = extractTagList(adData, "<clickUrlList>", "</clickUrlList>");
			String[] imgurllist = extractTagList(adData, "<imgUrlList>", "</imgUrlList>");
			String[] textlist = extractTagList(adData, "<textList>", "</textList>");
			String number = extractTag(adData, "<callNumber>", "</callNumber>");
			String webviewurl = extractTag(adData, "<webViewUrl>", "</webViewUrl>");
			String freecoinCount = extractTag(adData, "<freeCoinCount>", "</freeCoinCount>");
		} else if (adformat == 2) {
			type = "ad";
			keepAspect = "false";
			stretch = "false";
			rotation = "0";
			scale = "1";
			swapButtons = "false";
			autoClick = "0";
			actionType = "0";
			
			// The single beacon URL is the first quoted value after the first "notify" found after
			// "render".
			urls = new String[1];
			urls[0] = extractQuotedValue(adData, "\"render\"", "\"notify\"");

			String renderType = extractQuotedValue(adData, "\"render\"", "\"type\"");

			if ("image".equals(renderType)) {
				format = "banner";
			} else if ("text".equals(renderType)) {
				format = "text";

			}

			// format stays null for any render type other than "image" or "text", so neither
			// imageUrl nor text is filled.
			if ("banner".equals(format)) {
				imageUrl = extractQuotedValue(adData, "\"render\"", "\"data\"");
			}

			// The link is searched after "action" rather than "render", so it is the first "data"
			// value from that point on.
			link = extractQuotedValue(adData, "\"action\"", "\"data\"");

			if ("text".equals(format)) {
				message = extractQuotedValue(adData, "\"render\"", "\"data\"");
			}

		}

	}

	/**
	 * Finds section, then the first key after it, and returns the text between the next two double
	 * quotes after the key. For example, in {"render":{"type":"image"}} with key "type" the next
	 * quote opens "image", so it returns image. If section is absent its index is -1, which
	 * String.indexOf treats as 0, so key is then searched from the start.
	 */
	private static String extractQuotedValue(String data, String section, String key) {
		int startIndex = data.indexOf(section);
		startIndex = data.indexOf(key, startIndex);
		if (startIndex == -1) {
			return null;
		}
		startIndex = data.indexOf("\"", startIndex + key.length());
		if (startIndex == -1) {
			return null;
		}
		int lastIndex = data.indexOf("\"", startIndex + 1);
		if (lastIndex == -1) {
			return null;
		}
		return data.substring(startIndex + 1, lastIndex);
	}

	/**
	 * Each tag is located at its first occurrence, independently of the other. The result is the
	 * text between them, or null if either is missing or the first end tag starts before the
	 * opening tag's content. For example, "<a>x</a>" with <a> and </a> gives x.
	 */
	private static String extractTag(String container, String startTag, String endTag) {
		int openingPosition = container.indexOf(startTag);
		int closingPosition = container.indexOf(endTag);
		if ((openingPosition == -1) || (closingPosition == -1)) {
			return null;
		}
		openingPosition += startTag.length();
		if (closingPosition < openingPosition) {
			return null;
		}
		return container.substring(openingPosition, closingPosition);
	}

	/**
	 * Expects the list body to hold <count>n</count> and items <1>…</1> through <n>…</n>. Items
	 * missing from the body become null entries. A negative count, or one larger than the body's
	 * length, returns null, which bounds the array size.
	 */
	private String[] extractTagList(String source, String openingTagName, String closingTagName) {
		int openingPosition = source.indexOf(openingTagName);
		int closingPosition = source.indexOf(closingTagName);
		if ((openingPosition == -1) || (closingPosition == -1)) {
			return null;
		}
		openingPosition += openingTagName.length();
		if (closingPosition < openingPosition) {
			return null;
		}
		String listOfTags = source.substring(openingPosition, closingPosition);
		int tagCountValue = Integer.parseInt(extractTag(listOfTags, "<count>", "</count>"));
		if (tagCountValue < 0 || tagCountValue > listOfTags.length()) {
			return null;
		}
		String[] parsedTagsList = new String[tagCountValue];
		for (int i = 1; i <= tagCountValue; i++) {
			parsedTagsList[i - 1] = extractTag(listOfTags, "<" + i + ">", "</" + i + ">");

		}

		return parsedTagsList;
	}

	/**
	 * Leaves every field null, xml included.
	 */
	public AdResult() {
	}
}
