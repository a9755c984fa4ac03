package r8;

public class l_2 implements y7.d_2 {
  /**
   * Each call returns a new k_2, and params is never read.
   */
  @Override
  public y7.c_2 a(c9.d_2 params) {
    return new k_2();
  }
}
