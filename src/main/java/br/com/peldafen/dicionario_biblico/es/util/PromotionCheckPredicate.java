/*
 * Applies the same isAllCampaign test as PromotionBooleanPredicate, through a raw Predicate whose
 * and, negate and or just forward to the interface defaults, so the two filters are
 * interchangeable.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import java.util.function.Predicate;

/**
 * Filter that keeps PromotionItem entries accepted by isAllCampaign. A non-PromotionItem
 * argument causes a ClassCastException.
 */
public final class PromotionCheckPredicate implements Predicate {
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
        return InAppCampaignPromotionUtil.isAllCampaign((PromotionItem) obj);
    }
}
