/*
 * Receives the loaded ad info, or null, plus the requesting EntranceAd.
 */
package ad.entrance;

public interface AdInfoCallback {
	void onResult(AdInfo ai, EntranceAd ad);
}
