/*
 * Pairs each video quality's display label, such as 720p, with its value string, such as hd720.
 */
package biz.i20.fire_android.feature.alneno

enum class VideoQuality(val qualityName: String, val qualityValue: String) {
	HD1080("1080p", "hd1080"),
	HD720("720p", "hd720"),
	LARGE("480p", "large"),
	MEDIUM("360p", "medium"),
	SMALL("240p", "small"),
	TINY("tiny", "tiny"),
	AUTO("auto", "auto")
}
