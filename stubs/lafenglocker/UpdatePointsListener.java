// Stand-in for the offer-wall SDK's points callback (lafenglocker.UpdatePointsListener, Waps-style AppConnect API).
package lafenglocker;

public interface UpdatePointsListener {

	void getUpdatePoints(String currencyName, int total);

	void getUpdatePointsFailed(String error);
}
