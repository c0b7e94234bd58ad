package app.game;

import app.game.com.taltavik.platform.ScreenImage;

/**
 * Holds one ad parsed from a response string. The string is either tag-based (format 1) or quoted
 * key/value text (format 2). Any field whose tag or key is absent stays null.
 */
public class AdResult {

	String type;
	String xml;
	String bgColor;
	String adType;
	String[] beaconList;
	String isResize;
	String maintainAspectRatio;
	String rotation;
	String scale;
	String flipButtons;
	String action;
	String actionType;
	String clickUrl;
	String imageUrl;
	String text;
	String title;
	String positiveText;
	String negativeText;
	String textColor;
	String positiveButtonImageUrl;
	String negativeButtonImageUrl;
	ScreenImage buttonImage;
	ScreenImage buttonPressedImage;
	ScreenImage icon;

	/**
	 * Format 1 reads every field from tags. Format 2 fixes the layout fields to constant defaults
	 * and reads only beacon, type, image, click URL and text. Any other format value keeps just
	 * the raw string in xml.
	 */
	public AdResult(String adData, int adformat) {
		xml = adData;
		if (adformat == 1) {
			type = extractTag(adData, "<type>", "</type>");
			String isMandatory = extractTag(adData, "<isMandatory>", "</isMandatory>");
			adType = extractTag(adData, "<adType>", "</adType>");
			String clickText = extractTag(adData, "<clickText>", "</clickText>");
			String skipText = extractTag(adData, "<skipText>", "</skipText>");
			String clickWait = extractTag(adData, "<clickWait>", "</clickWait>");
			beaconList = extractTagList(adData, "<beaconList>", "</beaconList>");
			isResize = extractTag(adData, "<isResize>", "</isResize>");
			maintainAspectRatio = extractTag(adData, "<isMaintainAspectRatio>", "</isMaintainAspectRatio>");
			rotation = extractTag(adData, "<rotation>", "</rotation>");
			scale = extractTag(adData, "<scale>", "</scale>");
			String showFullScreen = extractTag(adData, "<showFullScreen>", "</showFullScreen>");
			flipButtons = extractTag(adData, "<isFlipButtons>", "</isFlipButtons>");
			action = extractTag(adData, "<action>", "</action>");
			actionType = extractTag(adData, "<actionT>", "</actionT>");
			clickUrl = extractTag(adData, "<clickUrl>", "</clickUrl>");
			imageUrl = extractTag(adData, "<imgUrl>", "</imgUrl>");
			text = extractTag(adData, "<text>", "</text>");
			positiveText = extractTag(adData, "<positiveText>", "</positiveText>");
			negativeText = extractTag(adData, "<negativeText>", "</negativeText>");
			bgColor = extractTag(adData, "<bgColor>", "</bgColor>");
			textColor = extractTag(adData, "<textColor>", "</textColor>");
			positiveButtonImageUrl = extractTag(adData, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>");
			negativeButtonImageUrl = extractTag(adData, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>");
			title = extractTag(adData, "<title>", "</title>");
			String[] clickurllist = extractTagList(adData, "<clickUrlList>", "</clickUrlList>");
			String[] imgurllist = extractTagList(adData, "<imgUrlList>", "</imgUrlList>");
			String[] textlist = extractTagList(adData, "<textList>", "</textList>");
			String number = extractTag(adData, "<callNumber>", "</callNumber>");
			String webviewurl = extractTag(adData, "<webViewUrl>", "</webViewUrl>");
			String freecoinCount = extractTag(adData, "<freeCoinCount>", "</freeCoinCount>");
		} else if (adformat == 2) {
			type = "ad";
			maintainAspectRatio = "false";
			isResize = "false";
			rotation = "0";
			scale = "1";
			flipButtons = "false";
			action = "0";
			actionType = "0";
			
			beaconList = new String[1];
			// Always a single-element list, and that element is null when no "notify" value is
			// found.
			beaconList[0] = extractQuotedValue(adData, "\"render\"", "\"notify\"");

			String renderType = extractQuotedValue(adData, "\"render\"", "\"type\"");

			if ("image".equals(renderType)) {
				adType = "banner";
			} else if ("text".equals(renderType)) {
				adType = "text";

			}

			// adType stays null for any render type other than "image" or "text", so neither
			// imageUrl nor text is filled.
			if ("banner".equals(adType)) {
				imageUrl = extractQuotedValue(adData, "\"render\"", "\"data\"");
			}

			clickUrl = extractQuotedValue(adData, "\"action\"", "\"data\"");

			if ("text".equals(adType)) {
				text = extractQuotedValue(adData, "\"render\"", "\"data\"");
			}

		}

	}

	/**
	 * Finds key at or after the first occurrence of section, then returns the characters between
	 * the next two double quotes. For example, section "render", key "type" and data
	 * "render":{"type":"image"} give image. If section is absent, indexOf gets -1 as the start,
	 * which searches from the beginning. An escaped quote ends the value early.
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
	 * Uses the first occurrence of each tag, so tags must not nest or repeat. Adjacent tags give
	 * an empty string rather than null.
	 */
	private static String extractTag(String container, String startTag, String endTag) {
		int openingPosition = container.indexOf(startTag);
		int closingPosition = container.indexOf(endTag);
		if ((openingPosition == -1) || (closingPosition == -1)) {
			return null;
		}
		openingPosition += startTag.length();
		// A closing tag found before the opening tag ends means the pair is out of order, so the
		// result is null.
		if (closingPosition < openingPosition) {
			return null;
		}
		return container.substring(openingPosition, closingPosition);
	}

	/**
	 * Expects the block to hold <count>n</count> followed by items tagged <1>…</1> through
	 * <n>…</n>. Returns null when the outer tags are missing or out of order.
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
		// The count is required. A missing or non-numeric count makes parseInt throw
		// NumberFormatException.
		int tagCountValue = Integer.parseInt(extractTag(listOfTags, "<count>", "</count>"));
		// Bounding the count by the block length keeps a large count from allocating a huge array.
		if (tagCountValue < 0 || tagCountValue > listOfTags.length()) {
			return null;
		}
		String[] parsedTagsList = new String[tagCountValue];
		for (int i = 1; i <= tagCountValue; i++) {
			// A missing item leaves a null entry at that position.
			parsedTagsList[i - 1] = extractTag(listOfTags, "<" + i + ">", "</" + i + ">");

		}

		return parsedTagsList;
	}

	/**
	 * Leaves every field null.
	 */
	public AdResult() {
	}
}
