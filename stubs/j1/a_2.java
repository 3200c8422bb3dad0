// Stand-in for a mobile ads SDK internal type (ad services are not rebuilt).
package j1;

public class a_2 {
}
