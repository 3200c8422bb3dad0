// Stand-in for the mobile ads SDK's ad listener (ad services are not rebuilt).
package Z0;

public abstract class d_2 {
    /** The ad loaded. */
    public void r() {
    }

    /** The ad was clicked. */
    public void s() {
    }
}
