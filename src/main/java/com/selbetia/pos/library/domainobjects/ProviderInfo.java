/*
 * Keeps an ordered list of provider entries, each tagging a ProviderType and a metadata map with a
 * credit card or gift card interface type. The add methods append entries and swap a null metadata
 * map for an empty one. The getters scan the list through firstContainerWithTypeOrNull, so when
 * several entries share an interface type, only the earliest one added is reported.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.ProviderInterfaceType;
import com.selbetia.pos.library.webservices.enums.ProviderType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProviderInfo {
  // <Variables> -------------------------------------------------------------------------------------------------------------------------------

  private List<ProviderContainer> providers = new ArrayList<ProviderContainer>();

  // </Variables> ------------------------------------------------------------------------------------------------------------------------------

  // <Private Methods> -------------------------------------------------------------------------------------------------------------------------

  private ProviderContainer firstContainerWithTypeOrNull(ProviderInterfaceType type) {
    // Walks the list in insertion order and stops at the first match, so if credit card providers
    // A and then B are added, A is returned and B is never reached.
    Iterator<ProviderContainer> localIterator = providers.iterator();
    while (localIterator.hasNext()) {
      ProviderContainer localProviderContainer = localIterator.next();
      if (localProviderContainer.getProviderInterfaceType() == type) {
        return localProviderContainer;
      }
    }
    // Null means no entry has the requested interface type, which includes the case of an empty
    // list.
    return null;
  }

  // </Private Methods> -------------------------------------------------------------------------------------------------------------------------

  // <Public Methods> --------------------------------------------------------------------------------------------------------------------------

  public final void addCreditCardProvider(ProviderType providerType, Map<String, String> metadata) {
    // A null metadata argument becomes Collections.emptyMap(), which is immutable, so entries
    // added here never carry null metadata; a non-null map is stored by reference, and
    // providerType is not checked.
    providers.add(new ProviderContainer(ProviderInterfaceType.CreditCard, providerType, metadata == null ? Collections.<String, String>emptyMap() : metadata));
  }

  public final void addGiftCardProvider(ProviderType providerType, Map<String, String> metadata) {
    providers.add(new ProviderContainer(ProviderInterfaceType.GiftCard, providerType, metadata == null ? Collections.<String, String>emptyMap() : metadata));
  }

  // </Public Methods> -------------------------------------------------------------------------------------------------------------------------

  // <Public Getters> --------------------------------------------------------------------------------------------------------------------------

  public final Map<String, String> getCreditCardProviderData() {
    ProviderContainer localProviderContainer = firstContainerWithTypeOrNull(ProviderInterfaceType.CreditCard);
    // Returns null when no credit card entry exists; otherwise it returns the first entry's map,
    // which is empty rather than null if that entry was added with null metadata.
    return localProviderContainer != null ? localProviderContainer.getMetadata() : null;
  }

  public final ProviderType getCreditCardProviderType() {
    ProviderContainer localProviderContainer = firstContainerWithTypeOrNull(ProviderInterfaceType.CreditCard);
    // Returns null when there is no credit card entry, and also when the first one was added with
    // a null type.
    return localProviderContainer != null ? localProviderContainer.getProviderType() : null;
  }

  public final Map<String, String> getGiftCardProviderData() {
    ProviderContainer localProviderContainer = firstContainerWithTypeOrNull(ProviderInterfaceType.GiftCard);
    return localProviderContainer != null ? localProviderContainer.getMetadata() : null;
  }

  public final ProviderType getGiftCardProviderType() {
    ProviderContainer localProviderContainer = firstContainerWithTypeOrNull(ProviderInterfaceType.GiftCard);
    return localProviderContainer != null ? localProviderContainer.getProviderType() : null;
  }

  public final List<ProviderContainer> getProviders() {
    // Returns the live list, so entries added through it are seen by the lookups but skip the
    // null-metadata substitution done by the add methods.
    return providers;
  }

  // </Public Getters> -------------------------------------------------------------------------------------------------------------------------

  // <Public Setters> --------------------------------------------------------------------------------------------------------------------------

  public final void setProviders(List<ProviderContainer> providers) {
    // Replaces the whole list by reference; a null list makes later add and lookup calls throw
    // NullPointerException.
    this.providers = providers;
  }

  // </Public Setters> -------------------------------------------------------------------------------------------------------------------------

  public static final class ProviderContainer {
    // <Variables> -------------------------------------------------------------------------------------------------------------------------------

    private final Map<String, String> metadata;
    private final ProviderInterfaceType providerInterfaceType;
    private final ProviderType providerType;

    // </Variables> ------------------------------------------------------------------------------------------------------------------------------

    public ProviderContainer(ProviderInterfaceType providerInterfaceType, ProviderType providerType, Map<String, String> metadata) {
      // Stores all three values as given, with no null check; only the outer add methods
      // substitute an empty map for null metadata.
      this.providerInterfaceType = providerInterfaceType;
      this.providerType = providerType;
      this.metadata = metadata;
    }

    // <Public Getters> --------------------------------------------------------------------------------------------------------------------------

    public final Map<String, String> getMetadata() {
      return metadata;
    }

    public final ProviderInterfaceType getProviderInterfaceType() {
      return providerInterfaceType;
    }

    public final ProviderType getProviderType() {
      return providerType;
    }

    // </Public Getters> -------------------------------------------------------------------------------------------------------------------------
  }
}
