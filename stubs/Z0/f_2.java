// Stand-in for the mobile ads SDK's ad request (ad services are not rebuilt).
package Z0;

public class f_2 {
}
