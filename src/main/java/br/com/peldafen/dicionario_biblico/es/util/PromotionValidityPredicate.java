package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import java.util.function.Predicate;

/**
 * Filter that keeps PromotionItem entries accepted by hasValidDate. The default methods
 * delegate to Predicate's own.
 */
public final class PromotionValidityPredicate implements Predicate {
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
        // Any object other than a PromotionItem throws ClassCastException here.
        return InAppCampaignPromotionUtil.hasValidDate((PromotionItem) obj);
    }
}
