/*
 * Copies a list of v3 provider configs by passing each element through the copy constructor. Each
 * element must therefore be non-null.
 */
package com.selbetia.pos.library.webservices.transferobjects.v3;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class
ProviderConfigDtoKt
{
  /**
   * Returns a list holding a copy of each given provider config.
   */
  public static final List<ProviderConfigDto> copy(
          List<ProviderConfigDto> $this$copy
  ) {
    
    // The argument is always a Collection, so the capacity is its exact size, and the fallback of
    // 10 is not used.
    final List<ProviderConfigDto> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$copy, 10));
    for (ProviderConfigDto item : $this$copy )
      result.add(new ProviderConfigDto(item));
    
    // toList returns a further list, so the working ArrayList itself is never handed to callers.
    return CollectionsKt.toList(result);
  }
  
}
