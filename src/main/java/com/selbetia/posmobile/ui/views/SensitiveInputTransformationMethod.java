/*
 * Masks text shown in a TextView. getTransformation wraps the source in a CharSequence that works
 * out each character on demand, showing either a bullet or the real character according to the
 * masking mode and visible count. Nothing is copied, so each charAt or length call reads the
 * source as it is at that moment. MaskingMode has a private constructor, so its three nested
 * singletons are the only modes, and they are matched by identity. With no arguments, the last
 * four characters stay visible and the rest are masked.
 */
package com.selbetia.posmobile.ui.views;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;

/**
 * TextView transformation method that masks sensitive input, leaving a configurable number of
 * characters visible depending on the {@link MaskingMode}.
 */
public final class SensitiveInputTransformationMethod extends PasswordTransformationMethod {

  private static final char DEFAULT_MASK_CHAR = '•';
  private static final int DEFAULT_VISIBLE_CHARACTER_COUNT = 4;
  private static final MaskingMode.Start DEFAULT_MASKING_MODE = MaskingMode.Start.INSTANCE;

  /**
   * The meaning depends on the mode: Start keeps this many trailing characters, End keeps this
   * many leading ones, and All ignores it.
   */
  private final int visibleCharCount;
  private final MaskingMode maskingMode;

  public SensitiveInputTransformationMethod(final MaskingMode maskingMode, final int visibleCharCount) {
    super();
    this.maskingMode = maskingMode;
    this.visibleCharCount = visibleCharCount;
  }

  public SensitiveInputTransformationMethod(final MaskingMode maskingMode) {
    this(maskingMode, DEFAULT_VISIBLE_CHARACTER_COUNT);
  }

  public SensitiveInputTransformationMethod() {
    this(DEFAULT_MASKING_MODE, DEFAULT_VISIBLE_CHARACTER_COUNT);
  }

  @Override
  public CharSequence getTransformation(final CharSequence source, final View view) {
    // A null source becomes an empty sequence, so length and charAt never dereference null.
    return new SensitiveInputCharSequence(source == null ? "" : source, maskingMode, visibleCharCount);
  }

  public static final Companion Companion = new Companion();

  private final static class SensitiveInputCharSequence implements CharSequence {

    private final CharSequence source;
    private final MaskingMode maskingMode;
    private final int visibleCharCount;

    public SensitiveInputCharSequence(final CharSequence source, final MaskingMode maskingMode, final int visibleCharCount) {
      super();

      this.source = source;
      this.maskingMode = maskingMode;
      this.visibleCharCount = visibleCharCount;
    }

    private char maskAll() {
      return DEFAULT_MASK_CHAR;
    }

    private char maskBeginning(int index) {
      // When the text is shorter than the visible count, every character shows; for example, 3
      // characters with 4 visible. Otherwise the first length minus visibleCharCount positions are
      // masked. With 10 characters and 4 visible, indexes 0 to 5 become bullets and 6 to 9 show.
      // When the length equals the count, nothing is masked.
      if (visibleCharCount > getLength()) {
        return source.charAt(index);
      } else {
        return index < getLength() - visibleCharCount ? DEFAULT_MASK_CHAR : source.charAt(index);
      }
    }

    private char maskEnd(int index) {
      // Shows the leading characters. With 4 visible, indexes 0 to 3 pass through and every later
      // index is masked, whatever the length.
      return index < visibleCharCount ? source.charAt(index) : DEFAULT_MASK_CHAR;
    }

    @Override
    public final char charAt(int index) {
      return get(index);
    }

    public char get(int index) {
      char maskedCharacter;

      // Modes are compared by reference to the singletons. Any other value, including null,
      // reaches the throw.
      if (maskingMode == MaskingMode.All.INSTANCE) {
        maskedCharacter = maskAll();
      } else if (maskingMode == MaskingMode.End.INSTANCE) {
        maskedCharacter = maskEnd(index);
      } else if (maskingMode == MaskingMode.Start.INSTANCE) {
        maskedCharacter = maskBeginning(index);
      } else {
        throw new NoWhenBranchMatchedException();
      }

      return maskedCharacter;
    }

    public int getLength() {
      return source.length();
    }

    @Override
    public final int length() {
      return getLength();
    }

    @Override
    public CharSequence subSequence(int startIndex, int endIndex) {
      // Builds an already-masked String, so the returned slice does not follow later changes to
      // source.
      final StringBuilder masked = new StringBuilder(endIndex - startIndex);
      for (int i = startIndex; i < endIndex; i++) {
        masked.append(get(i));
      }
      return masked.toString();
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }

  public abstract static class MaskingMode {
    private MaskingMode() {
    }

    public static final class All extends MaskingMode {

      public final static All INSTANCE = new All();

      private All() {
        super();
      }
    }

    public static final class Start extends MaskingMode {

      public final static Start INSTANCE = new Start();

      private Start() {
        super();
      }
    }

    public static final class End extends MaskingMode {

      public final static End INSTANCE = new End();

      private End() {
        super();
      }
    }
  }
}
