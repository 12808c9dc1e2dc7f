package fr.zentelor.imageio.dicom;

// DICOM attribute tag constants, each written as (group << 16) | element.
interface AutoTag {
  /**
   * Each value packs the group into the high 16 bits and the element into the low 16. Here the
   * group is 0x0040 and the element is 0x0261, read back as tag >>> 16 and tag & 0xFFFF. In
   * decimal this is 4194304 + 609 = 4194913. Every group in this file is below 0x8000, so every
   * value is a positive int and signed comparisons order them by group, then element. A group of
   * 0x8000 or more would give a negative int, and ordering would then need
   * Integer.compareUnsigned.
   */
  public static final int PerformedProtocolType                    = 0x00400261;

  // Schedule
  public static final int ScheduledStepAttributesSequence          = 0x00400270;

  // Request
  public static final int RequestAttributesSequence                = 0x00400275;

  // Performance
  public static final int CommentsOnThePerformedProcedureStep             = 0x00400280;
  /**
   * All tags in this block share group 0x0040. Only the element changes, here 0x0281.
   */
  public static final int PerformedProcedureStepDiscontinuationReasonCodeSequence = 0x00400281;

  // Quantities
  public static final int QuantitySequence                         = 0x00400293;
  public static final int Quantity                                 = 0x00400294;
  public static final int MeasuringUnitsSequence                   = 0x00400295;
  public static final int BillingItemSequence                      = 0x00400296;

  /**
   * From here on the elements rise through 0x0300 in group 0x0040. The gaps, such as 0x0303 to
   * 0x0306, are values with no constant in this interface.
   */
  public static final int TotalTimeOfFluoroscopy                   = 0x00400300;
  public static final int TotalNumberOfExposures                   = 0x00400301;
  public static final int EntranceDose                             = 0x00400302;
  public static final int ExposedArea                              = 0x00400303;
  public static final int DistanceSourceToEntrance                 = 0x00400306;
  @Deprecated
  public static final int DistanceSourceToSupport                  = 0x00400307; // Retired
  public static final int ExposureDoseSequence                     = 0x0040030E;
  public static final int CommentsOnRadiationDose                  = 0x00400310;
  public static final int XRayOutput                               = 0x00400312;
  public static final int HalfValueLayer                           = 0x00400314;
  public static final int OrganDose                                = 0x00400316;
  public static final int OrganExposed                             = 0x00400318;
  public static final int BillingProcedureStepSequence             = 0x00400320;
  public static final int FilmConsumptionSequence                  = 0x00400321;
  public static final int BillingSuppliesAndDevicesSequence        = 0x00400324;

  // Retired
  @Deprecated
  public static final int ReferencedProcedureStepSequence          = 0x00400330; // Retired

  /**
   * This block skips from element 0x0330 to 0x0340 and then to 0x0400. Adjacent lines are not
   * consecutive elements.
   */
  public static final int PerformedSeriesSequence                  = 0x00400340;
  public static final int CommentsOnTheScheduledProcedureStep      = 0x00400400;

  /**
   * Both sequence tags sit at 0x0440 and 0x0441 in group 0x0040.
   */
  public static final int ProtocolContextSequence                  = 0x00400440;
  public static final int ContentItemModifierSequence              = 0x00400441;

  // Specimen
  public static final int ScheduledSpecimenSequence                = 0x00400500;
  /**
   * This retired tag lies between the current specimen tags, so deprecation is marked on each
   * constant and does not follow a range.
   */
  @Deprecated
  public static final int SpecimenAccessionNumber                  = 0x0040050A;  // Retired
  public static final int ContainerIdentifier                      = 0x00400512;
  public static final int IssuerOfTheContainerIdentifierSequence   = 0x00400513;
  public static final int AlternateContainerIdentifierSequence     = 0x00400515;
  public static final int ContainerTypeCodeSequence                = 0x00400518;
  public static final int ContainerDescription                     = 0x0040051A;
  public static final int ContainerComponentSequence               = 0x00400520;
  @Deprecated
  public static final int SpecimenSequence                         = 0x00400550;  // Retired
  /**
   * Current tag, even though it is surrounded by retired ones.
   */
  public static final int SpecimenIdentifier                       = 0x00400551;
  @Deprecated
  public static final int SpecimenDescriptionSequenceTrial         = 0x00400552;  // Retired
  @Deprecated
  public static final int SpecimenDescriptionTrial                 = 0x00400553; // Retired
  public static final int SpecimenUID                              = 0x00400554;
  public static final int AcquisitionContextSequence               = 0x00400555;
  public static final int AcquisitionContextDescription            = 0x00400556;
  /**
   * This value sorts after 0x00400562, not before 0x00400560, so declaration order here is not
   * numeric order. Code that needs sorted tags must sort the values and not rely on the order of
   * the listing. The lowercase hex digit gives the same value as 0x0040059A.
   */
  public static final int SpecimenTypeCodeSequence                 = 0x0040059a;
  public static final int SpecimenDescriptionSequence              = 0x00400560;
  public static final int IssuerOfTheSpecimenIdentifierSequence    = 0x00400562;

  // Specimen Preparation
  public static final int SpecimenShortDescription                 = 0x00400600;
  public static final int SpecimenDetailedDescription              = 0x00400602;
  public static final int SpecimenPreparationSequence              = 0x00400610;
  public static final int SpecimenPreparationStepContentItemSequence = 0x00400612;
  public static final int SpecimenLocalizationContentItemSequence  = 0x00400620;
  @Deprecated
  public static final int SlideIdentifier                          = 0x004006FA;  // Retired

  /**
   * The offsets below step by 0x10 in the element: 0x072A, 0x073A, 0x074A. An axis cannot be
   * chosen by adding 1 to the tag.
   */
  public static final int ImageCenterPointCoordinatesSequence      = 0x0040071A;
  public static final int XOffsetInSlideCoordinateSystem           = 0x0040072A;
  public static final int YOffsetInSlideCoordinateSystem           = 0x0040073A;
  public static final int ZOffsetInSlideCoordinateSystem           = 0x0040074A;

  @Deprecated
  public static final int PixelSpacingSequence                     = 0x004008D8; // Retired
  @Deprecated
  public static final int CoordinateSystemAxisCodeSequence         = 0x004008DA; // Retired
  /**
   * Current tag, placed after the two retired ones above.
   */
  public static final int MeasurementUnitsCodeSequence             = 0x004008EA;

  @Deprecated
  public static final int VitalStainCodeSequenceTrial              = 0x004009F8; // Retired


  /**
   * The procedure request tags begin at element 0x1001 of group 0x0040. In that range element
   * 0x100A follows 0x1009, and 0x1010 follows 0x100A.
   */
  public static final int RequestedProcedureID                            = 0x00401001;
  public static final int ReasonForTheRequestedProcedure                  = 0x00401002;
  public static final int RequestedProcedurePriority                      = 0x00401003;
  public static final int PatientTransportArrangements                    = 0x00401004;
  public static final int RequestedProcedureLocation                      = 0x00401005;
  @Deprecated
  public static final int PlacerOrderNumberProcedure                      = 0x00401006; // Retired
  @Deprecated
  public static final int FillerOrderNumberProcedure                      = 0x00401007; // Retired
  public static final int ConfidentialityCode                             = 0x00401008;
  public static final int ReportingPriority                               = 0x00401009;
  /**
   * The lowercase hex is the same value as 0x0040100A, because Java hex literals ignore case.
   */
  public static final int ReasonForRequestedProcedureCodeSequence         = 0x0040100a;
  public static final int NamesOfIntendedRecipientsOfResults              = 0x00401010;
  public static final int IntendedRecipientsOfResultsIdentificationSequence = 0x00401011;
  public static final int ReasonForPerformedProcedureCodeSequence         = 0x00401012;
  @Deprecated
  public static final int RequestedProcedureDescriptionTrial              = 0x00401060; // Retired
  public static final int PersonIdentificationCodeSequence                = 0x00401101;
  public static final int PersonAddress                                   = 0x00401102;
  public static final int PersonTelephoneNumbers                          = 0x00401103;
  public static final int PersonTelecomInformation                        = 0x00401104;
  public static final int RequestedProcedureComments                      = 0x00401400;

  @Deprecated
  public static final int ReasonForTheImagingServiceRequest               = 0x00402001;  // Retired
  /**
   * Element 0x2004 follows the retired 0x2001. The ordering stays numeric through this block.
   */
  public static final int IssueDateOfImagingServiceRequest                = 0x00402004;
  public static final int IssueTimeOfImagingServiceRequest                = 0x00402005;
  @Deprecated
  public static final int PlacerOrderNumberImagingServiceRequestRetired   = 0x00402006;  // Retired
  @Deprecated
  public static final int FillerOrderNumberImagingServiceRequestRetired   = 0x00402007;    // Retired
  public static final int OrderEnteredBy                                  = 0x00402008;
  public static final int OrderEntererLocation                            = 0x00402009;
  public static final int OrderCallbackPhoneNumber                        = 0x00402010;
  public static final int OrderCallbackTelecomInformation                 = 0x00402011;
  /**
   * The current tag is element 0x2016. The Retired suffix on the names above marks the deprecated
   * 0x2006, so the unsuffixed name is the one to use. The filler order number follows the same
   * split, 0x2007 against 0x2017.
   */
  public static final int PlacerOrderNumberImagingServiceRequest          = 0x00402016;
  public static final int FillerOrderNumberImagingServiceRequest          = 0x00402017;
  public static final int ImagingServiceRequestComments                   = 0x00402400;
  public static final int ConfidentialityConstraintOnPatientDataDescription = 0x00403001;

  @Deprecated
  public static final int GeneralPurposeScheduledProcedureStepStatus      = 0x00404001;    // Retired
  @Deprecated
  public static final int GeneralPurposePerformedProcedureStepStatus      = 0x00404002;    // Retired
  @Deprecated
  public static final int GeneralPurposeScheduledProcedureStepPriority    = 0x00404003;    // Retired
  @Deprecated
  public static final int ScheduledProcessingApplicationsCodeSequence     = 0x00404004;    // Retired
  /**
   * This current tag sits among retired tags in the 0x4001 to 0x4006 range.
   */
  public static final int ScheduledProcedureStepStartDateTime             = 0x00404005;
  @Deprecated
  public static final int MultipleCopiesFlag                              = 0x00404006;    // Retired
  public static final int PerformedProcessingApplicationsCodeSequence     = 0x00404007;
  public static final int HumanPerformerCodeSequence                      = 0x00404009;
  public static final int ScheduledProcedureStepModificationDateTime      = 0x00404010;
  public static final int ExpectedCompletionDateTime                      = 0x00404011;
  @Deprecated
  public static final int ResultingGeneralPurposePerformedProcedureStepsSequence = 0x00404015; // Retired
  @Deprecated
  public static final int ReferencedGeneralPurposeScheduledProcedureStepSequence = 0x00404016;   // Retired
  /**
   * The elements run 0x4018 and then 0x4019. The retired 0x4015 and 0x4016 above are separate
   * tags.
   */
  public static final int ScheduledWorkitemCodeSequence                   = 0x00404018;
  public static final int PerformedWorkitemCodeSequence                   = 0x00404019;
  @Deprecated
  public static final int InputAvailabilityFlag                           = 0x00404020;    // Retired
  public static final int InputInformationSequence                        = 0x00404021;
  @Deprecated
  public static final int RelevantInformationSequence                     = 0x00404022;    // Retired
  @Deprecated
  public static final int ReferencedGeneralPurposeScheduledProcedureStepTransactionUID = 0x00404023; // Retired

  /**
   * The station tags run from 0x4025 to 0x4030. 0x4030 comes straight after 0x4029, because 0x402A
   * to 0x402F have no constant here.
   */
  public static final int ScheduledStationNameCodeSequence                = 0x00404025;
  public static final int ScheduledStationClassCodeSequence               = 0x00404026;
  public static final int ScheduledStationGeographicLocationCodeSequence  = 0x00404027;
  public static final int PerformedStationNameCodeSequence                = 0x00404028;
  public static final int PerformedStationClassCodeSequence               = 0x00404029;
  public static final int PerformedStationGeographicLocationCodeSequence  = 0x00404030;
  @Deprecated
  public static final int RequestedSubsequentWorkitemCodeSequence         = 0x00404031; // Retired
  @Deprecated
  public static final int NonDICOMOutputCodeSequence                      = 0x00404032; // Retired
  public static final int OutputInformationSequence                       = 0x00404033;
  public static final int ScheduledHumanPerformersSequence                = 0x00404034;
  public static final int ActualHumanPerformersSequence                   = 0x00404035;
  public static final int HumanPerformerOrganization                      = 0x00404036;
  public static final int HumanPerformerName                              = 0x00404037;
  public static final int RawDataHandling                                 = 0x00404040;
  public static final int InputReadinessState                             = 0x00404041;
  public static final int PerformedProcedureStepStartDateTime             = 0x00404050;
  public static final int PerformedProcedureStepEndDateTime               = 0x00404051;
  public static final int ProcedureStepCancellationDateTime               = 0x00404052;

  /**
   * The output destination and storage sequence tags occupy elements 0x4070 to 0x4074.
   */
  public static final int OutputDestinationSequence                       = 0x00404070;
  public static final int DICOMStorageSequence                            = 0x00404071;
  public static final int STOWRSStorageSequence                           = 0x00404072;
  public static final int StorageURL                                      = 0x00404073;
  public static final int XDSStorageSequence                              = 0x00404074;

  /**
   * The element differs from EntranceDose only in its top bit: 0x0302 | 0x8000 = 0x8302. These are
   * two separate tags, so writing one and reading the other finds nothing.
   */
  public static final int EntranceDoseInmGy                               = 0x00408302;
  public static final int EntranceDoseDerivation                          = 0x00408303;



  /**
   * The elements rise by 2: 0x9092, 0x9094, 0x9096, 0x9098.
   */
  public static final int ParametricMapFrameTypeSequence                  = 0x00409092;
  public static final int ReferencedImageRealWorldValueMappingSequence    = 0x00409094;
  public static final int RealWorldValueMappingSequence                   = 0x00409096;
  public static final int PixelValueMappingCodeSequence                   = 0x00409098;


  public static final int LUTLabel                                        = 0x00409210;
  /**
   * The first and last mapped values are not neighbouring tags. The last is 0x9211 and the first
   * is 0x9216, while the double-float pair sits at 0x9213 (last) and 0x9214 (first). A pairing
   * cannot be inferred from adjacency or from the order of the lines.
   */
  public static final int RealWorldValueLastValueMapped                   = 0x00409211;
  public static final int RealWorldValueLUTData                           = 0x00409212;
  public static final int DoubleFloatRealWorldValueLastValueMapped        = 0x00409213;
  public static final int DoubleFloatRealWorldValueFirstValueMapped       = 0x00409214;
  public static final int RealWorldValueFirstValueMapped                  = 0x00409216;
  public static final int QuantityDefinitionSequence                      = 0x00409220;
  public static final int RealWorldValueIntercept                         = 0x00409224;
  public static final int RealWorldValueSlope                             = 0x00409225;
  /**
   * The lowercase and uppercase hex in the 0xA000 range give the same values, since literal case
   * does not matter.
   */
  @Deprecated
  public static final int FindingsFlagTrial                               = 0x0040A007; // Retired

  /**
   * Lowercase 'a' in the literal. It equals 0x0040A010.
   */
  public static final int RelationshipType                                = 0x0040a010;
  @Deprecated
  public static final int FindingsSequenceTrial                           = 0x0040A020; // Retired
  @Deprecated
  public static final int FindingsGroupUIDTrial                           = 0x0040A021; // Retired
  @Deprecated
  public static final int ReferencedFindingsGroupUIDTrial                 = 0x0040A022; // Retired
  @Deprecated
  public static final int FindingsGroupRecordingDateTrial                 = 0x0040A023; // Retired
  @Deprecated
  public static final int FindingsGroupRecordingTimeTrial                 = 0x0040A024; // Retired
  @Deprecated
  public static final int FindingsSourceCategoryCodeSequenceTrial         = 0x0040A026; // Retired
  public static final int VerifyingOrganization                            = 0x0040A027;
  /**
   * Declaration split over two lines. The value is 0x0040A028.
   */
  @Deprecated
  public static final int DocumentingOrganizationIdentifierCodeSequenceTrial
  = 0x0040A028; // Retired
  public static final int VerificationDateTime                            = 0x0040A030;
  public static final int ObservationDateTime                             = 0x0040A032;
  public static final int ValueType                                       = 0x0040A040;
  public static final int ConceptNameCodeSequence                         = 0x0040A043;
  @Deprecated
  public static final int MeasurementPrecisionDescriptionTrial            = 0x0040A047; // Retired
  public static final int ContinuityOfContent                             = 0x0040A050;
  /**
   * Lowercase 'a' in the literal gives the same value as 0x0040A057.
   */
  @Deprecated
  public static final int UrgencyOrPriorityAlertsTrial                    = 0x0040a057; // Retired
  @Deprecated
  public static final int SequencingIndicatorTrial                        = 0x0040A060; // Retired
  @Deprecated
  public static final int DocumentIdentifierCodeSequenceTrial             = 0x0040A066; // Retired
  @Deprecated
  public static final int DocumentAuthorTrial                             = 0x0040A067; // Retired
  @Deprecated
  public static final int DocumentAuthorIdentifierCodeSequenceTrial       = 0x0040A068; // Retired
  @Deprecated
  public static final int IdentifierCodeSequenceTrial                     = 0x0040A070; // Retired
  public static final int VerifyingObserverSequence                       = 0x0040A073;
  @Deprecated
  public static final int ObjectBinaryIdentifierTrial                     = 0x0040A074; // Retired
  public static final int VerifyingObserverName                           = 0x0040A075;
  @Deprecated
  public static final int DocumentingObserverIdentifierCodeSequenceTrial  = 0x0040A076; // Retired
  public static final int AuthorObserverSequence                          = 0x0040A078;
  public static final int ParticipantSequence                             = 0x0040A07A;
  public static final int CustodialOrganizationSequence                   = 0x0040A07C;
  public static final int ParticipationType                               = 0x0040A080;
  public static final int ParticipationDateTime                           = 0x0040A082;
  public static final int ObserverType                                    = 0x0040A084;
  @Deprecated
  public static final int ProcedureIdentifierCodeSequenceTrial            = 0x0040A085; // Retired
  public static final int VerifyingObserverIdentificationCodeSequence     = 0x0040A088;
  @Deprecated
  public static final int ObjectDirectoryBinaryIdentifierTrial            = 0x0040A089; // Retired
  @Deprecated
  public static final int EquivalentCDADocumentSequence                   = 0x0040A090; // Retired
  /**
   * The mixed-case literal equals 0x0040A0B0.
   */
  public static final int ReferencedWaveformChannels                      = 0x0040A0b0;
  @Deprecated
  public static final int DateOfDocumentOrVerbalTransactionTrial          = 0x0040A110; // Retired
  @Deprecated
  public static final int TimeOfDocumentCreationOrVerbalTransactionTrial  = 0x0040A112; // Retired
  public static final int DateTime                                        = 0x0040A120;
  /**
   * A class that implements this interface inherits an int field named Date. Where a name could be
   * a variable or a type, Java resolves it as the variable, so in such a class Date.from(...) or
   * Date.valueOf(...) fails to compile. A qualified name such as java.util.Date avoids this. The
   * same holds for Time and DateTime.
   */
  public static final int Date                                            = 0x0040A121;
  public static final int Time                                            = 0x0040A122;
  public static final int PersonName                                      = 0x0040A123;
  public static final int UID                                             = 0x0040A124;
  @Deprecated
  public static final int ReportStatusIDTrial                             = 0x0040A125; // Retired
  public static final int TemporalRangeType                               = 0x0040A130;
  public static final int ReferencedSamplePositions                       = 0x0040A132;
  public static final int ReferencedFrameNumbers                          = 0x0040A136;
  public static final int ReferencedTimeOffsets                           = 0x0040A138;
  public static final int ReferencedDateTime                              = 0x0040A13A;
  /**
   * Value tags for content items sit at 0xA160 to 0xA163. The rational numerator and denominator
   * are adjacent at 0xA162 and 0xA163.
   */
  public static final int TextValue                                       = 0x0040A160;
  public static final int FloatingPointValue                              = 0x0040A161;
  public static final int RationalNumeratorValue                          = 0x0040A162;
  public static final int RationalDenominatorValue                        = 0x0040A163;
  @Deprecated
  public static final int ObservationCategoryCodeSequenceTrial            = 0x0040A167; // Retired
  public static final int ConceptCodeSequence                             = 0x0040A168;
  @Deprecated
  public static final int BibliographicCitationTrial                      = 0x0040A16A; // Retired
  public static final int PurposeOfReferenceCodeSequence                  = 0x0040A170;
  public static final int ObservationUID                                  = 0x0040A171;
  @Deprecated
  public static final int ReferencedObservationUIDTrial                   = 0x0040A172; // Retired
  @Deprecated
  public static final int ReferencedObservationClassTrial                 = 0x0040A173; // Retired
  @Deprecated
  public static final int ReferencedObjectObservationClassTrial           = 0x0040A174; // Retired
  public static final int AnnotationGroupNumber                           = 0x0040A180;
  @Deprecated
  public static final int ObservationDateTrial                            = 0x0040A192; // Retired
  @Deprecated
  public static final int ObservationTimeTrial                            = 0x0040A193; // Retired
  @Deprecated
  public static final int MeasurementAutomationTrial                      = 0x0040A194; // Retired
  /**
   * Current tag at 0xA195, just after the retired 0xA192 to 0xA194.
   */
  public static final int ModifierCodeSequence                            = 0x0040A195;
  @Deprecated
  public static final int IdentificationDescriptionTrial                  = 0x0040A224; // Retired
  @Deprecated
  public static final int CoordinatesSetGeometricTypeTrial                = 0x0040A290; // Retired
  @Deprecated
  public static final int AlgorithmCodeSequenceTrial                      = 0x0040A296; // Retired
  @Deprecated
  public static final int AlgorithmDescriptionTrial                       = 0x0040A297; // Retired
  @Deprecated
  public static final int PixelCoordinatesSetTrial                        = 0x0040A29A; // Retired
  /**
   * Elements 0xA300 and 0xA301 are current. 0xA307 is retired, and 0xA30A is current again.
   */
  public static final int MeasuredValueSequence                           = 0x0040A300;
  public static final int NumericValueQualifierCodeSequence               = 0x0040A301;
  @Deprecated
  public static final int CurrentObserverTrial                            = 0x0040A307; // Retired
  public static final int NumericValue                                    = 0x0040A30A;
  @Deprecated
  public static final int ReferencedAccessionSequenceTrial                = 0x0040A313; // Retired
  @Deprecated
  public static final int ReportStatusCommentTrial                        = 0x0040A33A; // Retired
  @Deprecated
  public static final int ProcedureContextSequenceTrial                   = 0x0040A340; // Retired
  @Deprecated
  public static final int VerbalSourceTrial                               = 0x0040A352; // Retired
  @Deprecated
  public static final int AddressTrial                                    = 0x0040A353; // Retired
  @Deprecated
  public static final int TelephoneNumberTrial                            = 0x0040A354; // Retired
  @Deprecated
  public static final int VerbalSourceIdentifierCodeSequenceTrial         = 0x0040A358; // Retired
  /**
   * Current and retired tags alternate through 0xA360 to 0xA390, so each one is marked on its own.
   */
  public static final int PredecessorDocumentsSequence                    = 0x0040A360;
  public static final int ReferencedRequestSequence                       = 0x0040A370;
  public static final int PerformedProcedureCodeSequence                  = 0x0040A372;
  public static final int CurrentRequestedProcedureEvidenceSequence       = 0x0040A375;
  @Deprecated
  public static final int ReportDetailSequenceTrial                       = 0x0040A380; // Retired
  public static final int PertinentOtherEvidenceSequence                  = 0x0040A385;
  public static final int HL7StructuredDocumentReferenceSequence          = 0x0040A390;
  @Deprecated
  public static final int ObservationSubjectUIDTrial                      = 0x0040A402; // Retired
  @Deprecated
  public static final int ObservationSubjectClassTrial                    = 0x0040A403; // Retired
  @Deprecated
  public static final int ObservationSubjectTypeCodeSequenceTrial         = 0x0040A404; // Retired
  /**
   * The flag tags run from 0xA491 to 0xA496. 0xA495 has no constant.
   */
  public static final int CompletionFlag                                  = 0x0040A491;
  public static final int CompletionFlagDescription                       = 0x0040A492;
  public static final int VerificationFlag                                = 0x0040A493;
  public static final int ArchiveRequested                                = 0x0040A494;
  public static final int PreliminaryFlag                                 = 0x0040A496;
  public static final int ContentTemplateSequence                         = 0x0040A504;
  public static final int IdenticalDocumentsSequence                      = 0x0040A525;
  @Deprecated
  public static final int ObservationSubjectContextFlagTrial              = 0x0040A600; // Retired
  @Deprecated
  public static final int ObserverContextFlagTrial                        = 0x0040A601; // Retired
  @Deprecated
  public static final int ProcedureContextFlagTrial                       = 0x0040A603; // Retired
  /**
   * ContentSequence at 0xA730 is current, but its neighbours 0xA731 and 0xA732 are retired.
   */
  public static final int ContentSequence                                 = 0x0040A730;
  @Deprecated
  public static final int RelationshipSequenceTrial                       = 0x0040A731; // Retired
  @Deprecated
  public static final int RelationshipTypeCodeSequenceTrial               = 0x0040A732; // Retired
  @Deprecated
  public static final int LanguageCodeSequenceTrial                       = 0x0040A744; // Retired
  @Deprecated
  public static final int UniformResourceLocatorTrial                     = 0x0040A992; // Retired
  public static final int WaveformAnnotationSequence                      = 0x0040B020;

  /**
   * Only the identifier at 0xDB00 and the item identifier at 0xDB73 are current in this block.
   * 0xDB06 to 0xDB0D are all retired.
   */
  public static final int TemplateIdentifier                              = 0x0040DB00;
  @Deprecated
  public static final int TemplateVersion                                 = 0x0040DB06; // Retired
  @Deprecated
  public static final int TemplateLocalVersion                            = 0x0040DB07; // Retired
  @Deprecated
  public static final int TemplateExtensionFlag                           = 0x0040DB0B; // Retired
  @Deprecated
  public static final int TemplateExtensionOrganizationUID                = 0x0040DB0C; // Retired
  @Deprecated
  public static final int TemplateExtensionCreatorUID                     = 0x0040DB0D; // Retired
  public static final int ReferencedContentItemIdentifier                 = 0x0040DB73;

  /**
   * The retrieval tags use elements 0xE001 to 0xE031, the top of the element range used in group
   * 0x0040 here.
   */
  public static final int HL7InstanceIdentifier                           = 0x0040E001;
  public static final int HL7DocumentEffectiveTime                        = 0x0040E004;
  public static final int HL7DocumentTypeCodeSequence                     = 0x0040E006;
  public static final int DocumentClassCodeSequence                       = 0x0040E008;
  public static final int RetrieveURI                                     = 0x0040E010;
  public static final int RetrieveLocationUID                             = 0x0040E011;
  public static final int TypeOfInstances                                 = 0x0040E020;
  public static final int DICOMRetrievalSequence                          = 0x0040E021;
  public static final int DICOMMediaRetrievalSequence                     = 0x0040E022;
  public static final int WADORetrievalSequence                           = 0x0040E023;
  public static final int XDSRetrievalSequence                             = 0x0040E024;
  public static final int WADORSRetrievalSequence                          = 0x0040E025;
  public static final int RepositoryUniqueID                              = 0x0040E030;
  public static final int HomeCommunityID                                 = 0x0040E031;


  /**
   * The group changes to 0x0042 here. The element restarts at 0x0010, so the value is 0x00420010.
   */
  public static final int DocumentTitle                                   = 0x00420010;
  public static final int EncapsulatedDocument                            = 0x00420011;
  public static final int MIMETypeOfEncapsulatedDocument                  = 0x00420012;
  public static final int SourceInstanceSequence                          = 0x00420013;
  public static final int ListOfMIMETypes                                 = 0x00420014;

  /**
   * The group changes to 0x0044, and the elements start at 0x0001.
   */
  public static final int ProductPackageIdentifier                        = 0x00440001;
  public static final int SubstanceAdministrationApproval                 = 0x00440002;
  public static final int ApprovalStatusFurtherDescription                = 0x00440003;
  public static final int ApprovalStatusDateTime                          = 0x00440004;
  public static final int ProductTypeCodeSequence                         = 0x00440007;
  public static final int ProductName                                     = 0x00440008;
  public static final int ProductDescription                              = 0x00440009;
  public static final int ProductLotIdentifier                            = 0x0044000A;
  public static final int ProductExpirationDateTime                       = 0x0044000B;
  public static final int SubstanceAdministrationDateTime                 = 0x00440010;
  public static final int SubstanceAdministrationNotes                    = 0x00440011;
  public static final int SubstanceAdministrationDeviceID                 = 0x00440012;
  public static final int ProductParameterSequence                        = 0x00440013;
  public static final int SubstanceAdministrationParameterSequence        = 0x00440019;

  /**
   * Still group 0x0044. The elements jump to 0x0100 and rise to 0x010A.
   */
  public static final int ApprovalSequence                                = 0x00440100;
  public static final int AssertionCodeSequence                           = 0x00440101;
  public static final int AssertionUID                                    = 0x00440102;
  public static final int AsserterIdentificationSequence                  = 0x00440103;
  public static final int AssertionDateTime                               = 0x00440104;
  public static final int AssertionExpirationDateTime                     = 0x00440105;
  public static final int AssertionComments                               = 0x00440106;
  public static final int RelatedAssertionSequence                        = 0x00440107;
  public static final int ReferencedAssertionUID                          = 0x00440108;
  public static final int ApprovalSubjectSequence                         = 0x00440109;
  public static final int OrganizationalRoleCodeSequence                  = 0x0044010A;


  /**
   * The group changes to 0x0046. These are the highest values in the interface, and all of them
   * are still below 0x00470000.
   */
  public static final int LensDescription                                 = 0x00460012;
  public static final int RightLensSequence                               = 0x00460014;
  public static final int LeftLensSequence                                = 0x00460015;
  public static final int UnspecifiedLateralityLensSequence               = 0x00460016;
  public static final int CylinderSequence                                = 0x00460018;
  public static final int PrismSequence                                   = 0x00460028;
  public static final int HorizontalPrismPower                            = 0x00460030;
  public static final int HorizontalPrismBase                             = 0x00460032;
  public static final int VerticalPrismPower                              = 0x00460034;
  public static final int VerticalPrismBase                               = 0x00460036;
  public static final int LensSegmentType                                 = 0x00460038;
  public static final int OpticalTransmittance                            = 0x00460040;
  public static final int ChannelWidth                                    = 0x00460042;
  public static final int PupilSize                                       = 0x00460044;
  public static final int CornealSize                                     = 0x00460046;
  public static final int AutorefractionRightEyeSequence                  = 0x00460050;
  public static final int AutorefractionLeftEyeSequence                   = 0x00460052;
  /**
   * The distance tags are 0x0060, 0x0062, 0x0063 and 0x0064. 0x0061 has no constant.
   */
  public static final int DistancePupillaryDistance                       = 0x00460060;
  public static final int NearPupillaryDistance                           = 0x00460062;
  public static final int IntermediatePupillaryDistance                   = 0x00460063;
  public static final int OtherPupillaryDistance                          = 0x00460064;
  public static final int KeratometryRightEyeSequence                     = 0x00460070;
  public static final int KeratometryLeftEyeSequence                      = 0x00460071;
  public static final int SteepKeratometricAxisSequence                   = 0x00460074;
  public static final int RadiusOfCurvature                               = 0x00460075;
  public static final int KeratometricPower                               = 0x00460076;
  public static final int KeratometricAxis                                = 0x00460077;
  public static final int FlatKeratometricAxisSequence                    = 0x00460080;
  public static final int BackgroundColor                                 = 0x00460092;
  public static final int Optotype                                        = 0x00460094;
  public static final int OptotypePresentation                            = 0x00460095;
  public static final int SubjectiveRefractionRightEyeSequence            = 0x00460097;
  public static final int SubjectiveRefractionLeftEyeSequence             = 0x00460098;
  public static final int AddNearSequence                                 = 0x00460100;
  public static final int AddIntermediateSequence                         = 0x00460101;
  public static final int AddOtherSequence                                = 0x00460102;
  public static final int AddPower                                        = 0x00460104;
  public static final int ViewingDistance                                 = 0x00460106;
  public static final int VisualAcuityTypeCodeSequence                    = 0x00460121;
  public static final int VisualAcuityRightEyeSequence                    = 0x00460122;
  public static final int VisualAcuityLeftEyeSequence                     = 0x00460123;
  public static final int VisualAcuityBothEyesOpenSequence                = 0x00460124;
  public static final int ViewingDistanceType                             = 0x00460125;
  public static final int VisualAcuityModifiers                           = 0x00460135;
  /**
   * Elements 0x0137 and 0x0139 are both used, and 0x0138 has no constant.
   */
  public static final int DecimalVisualAcuity                             = 0x00460137;
  public static final int OptotypeDetailedDefinition                      = 0x00460139;
  public static final int ReferencedRefractiveMeasurementsSequence        = 0x00460145;
  public static final int SpherePower                                     = 0x00460146;
  public static final int CylinderPower                                   = 0x00460147;
  /**
   * The topography tags start at element 0x0201.
   */
  public static final int CornealTopographySurface                        = 0x00460201;
  public static final int CornealVertexLocation                           = 0x00460202;
  public static final int PupilCentroidXCoordinate                        = 0x00460203;
  public static final int PupilCentroidYCoordinate                        = 0x00460204;
  public static final int EquivalentPupilRadius                           = 0x00460205;
  public static final int CornealTopographyMapTypeCodeSequence            = 0x00460207;
  public static final int VerticesOfTheOutlineOfPupil                     = 0x00460208;
  public static final int CornealTopographyMappingNormalsSequence         = 0x00460210;
  public static final int MaximumCornealCurvatureSequence                 = 0x00460211;
  public static final int MaximumCornealCurvature                         = 0x00460212;
  public static final int MaximumCornealCurvatureLocation                 = 0x00460213;
  public static final int MinimumKeratometricSequence                     = 0x00460215;
  public static final int SimulatedKeratometricCylinderSequence           = 0x00460218;
  public static final int AverageCornealPower                             = 0x00460220;
  public static final int CornealISValue                                  = 0x00460224;
  public static final int AnalyzedArea                                    = 0x00460227;


}
