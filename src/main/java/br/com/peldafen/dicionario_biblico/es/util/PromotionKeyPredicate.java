package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import java.util.function.Predicate;

/**
 * Filter that matches each PromotionItem against a fixed package name through isSpecificFor. The
 * package name is captured when the filter is built.
 */
public final class PromotionKeyPredicate implements Predicate {
    public final String myPackage;

    public PromotionKeyPredicate(String myPackage) {
        this.myPackage = myPackage;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The package name is passed first, the item second.
        return InAppCampaignPromotionUtil.isSpecificFor(this.myPackage, (PromotionItem) obj);
    }
}
