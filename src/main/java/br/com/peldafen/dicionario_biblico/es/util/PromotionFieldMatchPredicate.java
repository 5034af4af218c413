package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import java.util.function.Predicate;

/**
 * Filter that checks each PromotionItem against a fixed package name through urlNotMatchingPackage.
 * The package name is captured at construction.
 */
public final class PromotionFieldMatchPredicate implements Predicate {
    public final String myPackage;

    public PromotionFieldMatchPredicate(String myPackage) {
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
        // The captured package name is passed first and the item second.
        return InAppCampaignPromotionUtil.urlNotMatchingPackage(this.myPackage, (PromotionItem) obj);
    }
}
